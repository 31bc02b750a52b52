/*
 * Shows question choices in a popup list where taps pick and unpick them, keeping selectedChoices
 * and their holders in selectedHolders in step. The base is built with no items and the choices
 * are passed through setItems in init, so loading them also clears the selection. Each bind draws
 * the row with its 1-based number and picked state and installs a callback: with maxSelectable 1 a
 * tap replaces the earlier pick, otherwise picks are added until the limit and then refused with a
 * toast. After each tap the listener learns whether the selection counts as answered.
 */
package com.tortario.punda.view

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import common.app.core.view.FormulaRelatedAdapter
import com.tortario.punda.entity.QuestionChoice
import com.tortario.qanda.R

class MultipleAnswerChoiceAdapterPopup(
	context: Context, choices: MutableList<QuestionChoice>, disabledRipple: Boolean = false
) : FormulaRelatedAdapter<QuestionChoice, RecyclerView.ViewHolder>(context, null) {

	/**
	 * Declared above init on purpose: property initializers and init blocks run in source order,
	 * so this list must exist before init calls setItems, which clears it.
	 */
	val selectedChoices = ArrayList<QuestionChoice>()
	val selectedHolders = ArrayList<MultipleChoiceViewHolder>()

	/**
	 * When true, each bind ends by dropping the row's callback, which makes that row ignore taps.
	 */
	var callbackDisabled: Boolean = false

	/**
	 * 1 means a tap replaces the pick; a larger value caps the number of picks.
	 */
	var maxSelectable = 1

	var callback: OnSelectionChangeListener? = null

	init {
		setItems(choices)
	}

	override fun setItems(items: MutableList<QuestionChoice>?) {
		super.setItems(items)
		selectedChoices.clear()
	}

	// Null when no choice has the given id
	fun findChoiceById(choiceId: Int): QuestionChoice? = items?.lastOrNull { it.id == choiceId }

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		val vh = holder as MultipleChoiceViewHolder
		val choice = items[position]
		vh.answerChoiceLayout.bind(position + 1, choice, selectedChoices.contains(choice))

		// Keeps the holder reachable so a later single-select tap can unselect this row's view.
		if(selectedChoices.contains(choice)){
			selectedHolders.add(vh)
		}

		vh.answerChoiceLayout.callBack = object : AnswerChoicePopupLayout.Callback{
			override fun onClick(view: AnswerChoicePopupLayout) {
				if(selectedChoices.contains(choice)){
					selectedHolders.remove(vh)
					selectedChoices.remove(choice)

					view.unselect()
				}else{
					// Single selection: the new choice replaces the previous ones
					if(maxSelectable == 1) {
						// Unselects the view of every earlier pick before the new one is marked.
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

						// For example, with a limit of 3 and three picks, the fourth tap adds
						// nothing and shows the toast.
						if(totalCount < maxSelectable) {
							selectedHolders.add(vh)
							selectedChoices.add(choice)

							view.select()
						}else{
							Toast.makeText(context,"최대 선택 가능한 갯수를 초과했습니다", Toast.LENGTH_SHORT).show()
						}
					}
				}

				// Single mode reports true only for exactly one pick; multi mode reports true for
				// any pick.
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
			LayoutInflater.from(parent.context).inflate(R.layout.item_multiple_answer_choice_popup, parent, false)) {
		val answerChoiceLayout by lazy {
			itemView.findViewById<AnswerChoicePopupLayout>(R.id.answer_choice)
		}
	}
}
