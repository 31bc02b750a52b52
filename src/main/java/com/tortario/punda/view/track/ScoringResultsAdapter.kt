/*
 * Rows are diffed on submit, matched by order and rebound when no longer equal. The adapter holds
 * the view model itself and sends each tap straight to it instead of through a callback.
 */
package com.tortario.punda.view.track

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tortario.punda.entity.QuestionSolveHistory
import com.tortario.qanda.R

/**
 * A track's scored questions (written from its caller, TrackScoringResultsFragment): one row a question, its order
 * and result; a tap asks the view model for that question's solution.
 */
class ScoringResultsAdapter(
    private val context: Context,
    private val viewModel: TrackScoringResultsViewModel,
) : ListAdapter<QuestionSolveHistory, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<QuestionSolveHistory>() {
    override fun areItemsTheSame(oldItem: QuestionSolveHistory, newItem: QuestionSolveHistory) = oldItem.order == newItem.order
    override fun areContentsTheSame(oldItem: QuestionSolveHistory, newItem: QuestionSolveHistory) = oldItem == newItem
}) {

    // Inflates with the context given at construction rather than the parent's.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_track_question, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val history = getItem(position)
        (holder.itemView as TextView).text = "${history.order}. ${history.result}"
        // The view model is given the question's order, not the row position, and the second
        // argument is always false here.
        holder.itemView.setOnClickListener { viewModel.navigateToSolution(history.order, false) }
    }
}
