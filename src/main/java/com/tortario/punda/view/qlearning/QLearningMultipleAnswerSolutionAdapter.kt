/*
 * Shows choices numbered from 1, with no click handling, and highlights each row whose number
 * appears in selectedNumbers.
 */
package com.tortario.punda.view.qlearning

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tortario.punda.entity.QuestionChoice
import com.tortario.qanda.baseapp.ui.BaseListAdapter
import com.tortario.punda.R

class QLearningMultipleAnswerSolutionAdapter(
  list: List<QuestionChoice>? = null,
  private val solutionMode: Boolean = false
) : BaseListAdapter<QuestionChoice, RecyclerView.ViewHolder>(list) {

  /**
   * Holds 1-based row positions, unlike the ids that setSelectedAnswer parses. Assigning it
   * redraws every row, and null marks none.
   */
  var selectedNumbers: List<Int>? = null
    set(value) {
      field = value
      notifyDataSetChanged()
    }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val viewHolder = holder as MultipleChoiceViewHolder
    val choice = items[position]
    // For selectedNumbers [2, 4], the rows at positions 1 and 3 are bound as selected.
    viewHolder.answerChoiceLayout.bindItem(position + 1, choice, selectedNumbers?.contains(position + 1) == true)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return MultipleChoiceViewHolder(parent)
  }

  inner class MultipleChoiceViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
      LayoutInflater.from(parent.context).inflate(R.layout.item_qlearning_multiple_answer_solution, parent, false)
  ) {
    /**
     * The layout is looked up on first access, and the non-null assertion throws if the row has no
     * view with that id.
     */
    val answerChoiceLayout: QLearningChoiceSolutionLayout by lazy {
      itemView.findViewById<QLearningChoiceSolutionLayout>(R.id.choiceLayout)!!
    }
  }
}
