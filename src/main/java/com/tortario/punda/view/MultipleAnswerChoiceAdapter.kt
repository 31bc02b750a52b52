package com.tortario.punda.view

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import common.app.core.view.FormulaRelatedAdapter
import com.tortario.punda.entity.QuestionChoice
import com.tortario.qanda.R

class MultipleAnswerChoiceAdapter(
	context: Context, choices: MutableList<QuestionChoice>, disabledRipple: Boolean = false
) : FormulaRelatedAdapter<QuestionChoice, RecyclerView.ViewHolder>(context, null) {

	val selectedChoices = ArrayList<QuestionChoice>()
	/**
	 * Holders of selected choices, kept so that a new single selection can unselect rows already
	 * on screen.
	 */
	val selectedHolders = ArrayList<MultipleChoiceViewHolder>()

	var callbackDisabled: Boolean = false

	var maxSelectable = 1

	var callback: OnSelectionChangeListener? = null

	override fun setItems(items: MutableList<QuestionChoice>?) {
		super.setItems(items)
		selectedChoices.clear()
	}

	// Throws NoSuchElementException when no choice has the given id
	fun findChoiceById(choiceId: Int): QuestionChoice? = items?.last { it.id == choiceId }

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		val vh = holder as MultipleChoiceViewHolder
		val choice = items[position]
		vh.answerChoiceLayout.bind(position + 1, choice, selectedChoices.contains(choice))

		// A recycled holder now showing a selected choice is registered again for that unselect
		// pass.
		if(selectedChoices.contains(choice)){
			selectedHolders.add(vh)
		}

		vh.answerChoiceLayout.callBack = object : AnswerChoiceLayout.Callback{
			override fun onClick(view: AnswerChoiceLayout) {
				if(selectedChoices.contains(choice)){
					selectedHolders.remove(vh)
					selectedChoices.remove(choice)

					view.unselect()
				}else{
					// Single selection: the new choice replaces the previous ones
					if(maxSelectable == 1) {
						for (holder in selectedHolders) {
							holder.answerChoiceLayout.unselect()
						}
						selectedHolders.clear()
						selectedChoices.clear()

						selectedHolders.add(vh)
						selectedChoices.add(choice)
						view.select()
					}else{
						var totalCount = selectedChoices.size

						// Extra picks are refused once the limit is reached. With maxSelectable 3
						// and three chosen, a fourth click only shows the toast.
						if(totalCount < maxSelectable) {
							selectedHolders.add(vh)
							selectedChoices.add(choice)

							view.select()
						}else{
							Toast.makeText(context,"최대 선택 가능한 갯수를 초과했습니다", Toast.LENGTH_SHORT).show()
						}
					}
				}

				// This runs after every click, refused ones too. Single mode reports true only for
				// exactly one choice; multi mode reports true for any.
				if(maxSelectable == 1) {
					callback?.onSelectionChanged(selectedChoices.size == 1)
				}else{
					callback?.onSelectionChanged(selectedChoices.size > 0)
				}
			}

			override fun onSelected(selChoiceViewId: Int?) {
			}

			override fun onUnselected(selChoiceViewId: Int?) {
			}
		}

		// This drops the listener just installed. It affects only rows bound after the flag is
		// set.
		if (callbackDisabled) {
			vh.answerChoiceLayout.callBack = null
		}
	}

	interface OnSelectionChangeListener {
		fun onSelectionChanged(selectionAnswer: Boolean)
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
			MultipleChoiceViewHolder(parent)

	inner class MultipleChoiceViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
			LayoutInflater.from(parent.context).inflate(R.layout.item_multiple_answer_choice, parent, false)) {
		val answerChoiceLayout by lazy {
			itemView.findViewById<AnswerChoiceLayout>(R.id.answer_choice)
		}
	}
}
