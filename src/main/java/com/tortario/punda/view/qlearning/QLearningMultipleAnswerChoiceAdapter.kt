/*
 * Binds answer choices to clickable rows numbered from 1 and keeps the user's picks in
 * selectedChoices. viewHolders keeps the holders shown as selected, so a new pick in single-answer
 * mode can clear their highlight. After each click, answerEnabled is compared with whether the
 * selection is now valid, and callback fires only when that result changes. When readOnly is set
 * at bind time, the row gets no click callback.
 */
package com.tortario.punda.view.qlearning

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.tortario.punda.entity.QuestionChoice
import com.tortario.qanda.baseapp.ui.BaseListAdapter
import com.tortario.punda.R

class QLearningMultipleAnswerChoiceAdapter(list: List<QuestionChoice>?)
  : BaseListAdapter<QuestionChoice, RecyclerView.ViewHolder>(list) {

  var readOnly: Boolean = false
  var answerEnabled = false
  var callback: SelectionListener? = null
  var selectedChoices = arrayListOf<QuestionChoice>()
  private val viewHolders = arrayListOf<MultipleChoiceViewHolder>()
  var maxAnswerCount: Int = 1

  override fun updateItems(list: List<QuestionChoice>?) {
    super.updateItems(list)
    // Replacing the list resets the selection, so any preselection must be applied after this
    // call.
    selectedChoices.clear()
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val viewHolder = holder as MultipleChoiceViewHolder
    val choice = items[position]

    viewHolder.answerChoiceLayout.bindItem(position + 1, items[position], selectedChoices.contains(choice))

    // Rebinding a selected row registers its holder so that a later single-answer click can clear
    // its highlight.
    if(selectedChoices.contains(choice)) viewHolders.add(viewHolder)

    viewHolder.answerChoiceLayout.callBack = object : QLearningChoiceLayout.Callback {
      override fun onSelected(position: Int?) {

      }

      override fun onUnselected(position: Int?) {
      }

      override fun onParentClick(layout: QLearningChoiceLayout) {
        if(selectedChoices.contains(choice)) {
          // 선택 해제
          viewHolders.remove(viewHolder)
          selectedChoices.remove(choice)
          layout.showUnanswered()
        } else {
          if(maxAnswerCount == 1) {  // 단일 선택: 이전 선택을 모두 해제
            viewHolders.forEach {
              it.answerChoiceLayout.showUnanswered()
            }
            viewHolders.clear()
            selectedChoices.clear()
            viewHolders.add(viewHolder)
            selectedChoices.add(choice)
            layout.showAnswer()
          } else {  // 다중 선택
            // Once the limit is reached, clicking an unselected row only shows a toast and the
            // selection stays the same.
            if(selectedChoices.size < maxAnswerCount) {
              viewHolders.add(viewHolder)
              selectedChoices.add(choice)
              layout.showAnswer()
            } else {
              Toast.makeText(holder.itemView.context, "최대 선택 가능한 갯수를 초과했습니다", Toast.LENGTH_SHORT).show()
            }
          }
        }

        // answerEnabled doubles as the last reported state. With maxAnswerCount 3, going from 0 to
        // 1 selected reports true, going from 1 to 2 reports nothing, and going from 1 back to 0
        // reports false. Setting it from outside, as enableAnswering does, changes whether the
        // next click reports.
        if(maxAnswerCount == 1) {
          if (answerEnabled != (selectedChoices.size == 1)) {
            callback?.onSelectionChanged(selectedChoices.size == 1)
          }
          answerEnabled = selectedChoices.size == 1
        } else {
          if (answerEnabled != (selectedChoices.size > 0)) {
            callback?.onSelectionChanged(selectedChoices.size > 0)
          }
          answerEnabled = selectedChoices.size > 0
        }

      }
      override fun onTouchClick(layout: QLearningChoiceLayout) {
      }
    }

    // This check runs after the callback is assigned, so read-only rows end up with no callback.
    if(readOnly) {
      viewHolder.answerChoiceLayout.callBack = null
      viewHolder.answerChoiceLayout.bindTouchListener()
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return MultipleChoiceViewHolder(parent)
  }

  fun findChoice(id: Int): QuestionChoice? {
    // Matches by id. It returns null when items is null or no id matches, and returns the last
    // match if ids repeat.
    return items?.lastOrNull { it.id == id }
  }

  inner class MultipleChoiceViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
      LayoutInflater.from(parent.context).inflate(R.layout.item_qlearning_multiple_answer_choice, parent, false)
  ) {
    val answerChoiceLayout: QLearningChoiceLayout by lazy {
      itemView.findViewById<QLearningChoiceLayout>(R.id.choiceLayout)!!
    }
  }

  interface SelectionListener {
    fun onSelectionChanged(selected: Boolean)
  }
}
