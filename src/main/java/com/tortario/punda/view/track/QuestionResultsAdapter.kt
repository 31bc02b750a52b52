/*
 * Rows are diffed when a list is submitted. A row keeps its identity across lists when its order
 * matches, and it is rebound when its item is no longer equal. The source toggle and the callback
 * are plain fields read at bind and tap time, so either may change after items are shown.
 */
package com.tortario.punda.view.track

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tortario.punda.entity.QuestionSolveHistory
import com.tortario.qanda.R

/**
 * A track report's question results (written from its callers, TrackReportQuestionResultsView and ViewTrackReportFragment):
 * one row a question, its order and result, and its source when [setShowSource] is on; a tap goes to the callback.
 */
class QuestionResultsAdapter(private var callback: QuestionResultsCallback?) :
    ListAdapter<QuestionSolveHistory, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<QuestionSolveHistory>() {
        override fun areItemsTheSame(oldItem: QuestionSolveHistory, newItem: QuestionSolveHistory) = oldItem.order == newItem.order
        override fun areContentsTheSame(oldItem: QuestionSolveHistory, newItem: QuestionSolveHistory) = oldItem == newItem
    }) {

    interface QuestionResultsCallback {
        /**
         * Has an empty default body, so an implementer need not handle taps.
         */
        fun onHistoryClick(position: Int, history: QuestionSolveHistory) {}
    }

    private var showSource = true

    fun setCallback(callback: QuestionResultsCallback?) {
        this.callback = callback
    }

    fun setShowSource(showSource: Boolean) {
        this.showSource = showSource
        // A full rebind is needed because the items themselves are unchanged, so a submitted diff
        // would find nothing to redraw.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_track_question, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // For order 3 the row reads "3. " then the result; with the source on, a space and the
        // question's source follow.
        val history = getItem(position)
        (holder.itemView as TextView).text =
            "${history.order}. ${history.result}" + if (showSource) " ${history.question.source}" else ""
        holder.itemView.setOnClickListener { callback?.onHistoryClick(holder.bindingAdapterPosition, history) }
    }
}
