/*
 * A vertical list that owns its adapter. setQuestions swaps the backing list and rebinds every
 * row. Each row's tap goes to the listener given by setCallback; the listener is read at tap time,
 * so it may be set before or after the data.
 */
package com.tortario.punda.view.track

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tortario.punda.entity.PundaQuestion
import com.tortario.qanda.R

/**
 * A track's questions as its intro page lists them (written from its caller, ViewTrackIntroFragment): one row a
 * question, numbered in the track's order with its source; a tap goes to the callback.
 */
class QuestionListView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    interface OnQuestionClickListener {
        fun onQuestionClick(position: Int, question: PundaQuestion)
    }

    private var questions: List<PundaQuestion> = emptyList()
    private var callback: OnQuestionClickListener? = null

    init {
        layoutManager = LinearLayoutManager(context)
        // Turned off so that, inside a scrolling parent, this list does not scroll on its own.
        isNestedScrollingEnabled = false
        adapter = object : Adapter<ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
                object : ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_track_question, parent, false)) {}

            override fun onBindViewHolder(holder: ViewHolder, position: Int) {
                // Rows count from one, so position 0 shows as "1. " followed by the question's
                // source.
                val question = questions[position]
                (holder.itemView as TextView).text = "${position + 1}. ${question.source}"
                // The position is read when the row is tapped, not when it is bound; it is
                // RecyclerView.NO_POSITION if the row is no longer bound.
                holder.itemView.setOnClickListener { callback?.onQuestionClick(holder.bindingAdapterPosition, question) }
            }

            override fun getItemCount(): Int = questions.size
        }
    }

    fun setQuestions(questions: List<PundaQuestion>) {
        this.questions = questions
        adapter?.notifyDataSetChanged()
    }

    fun setCallback(callback: OnQuestionClickListener) {
        this.callback = callback
    }
}
