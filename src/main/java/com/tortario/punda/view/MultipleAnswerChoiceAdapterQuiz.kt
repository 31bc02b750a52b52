/*
 * Binds question choices to a RecyclerView and tracks the user's picks. selectedChoices holds the
 * picked items and selectedHolders holds the bound holders that show them, so a radio-mode click
 * can deselect earlier picks on screen without rebinding. Each bind installs a click callback that
 * captures that position's item and holder, applies the single-select or multi-select rule, and
 * tells SelectionListener whether an answer can be submitted.
 */
package com.tortario.punda.view

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.tortario.punda.AnswerQuizChoiceLayout
import com.tortario.punda.R
import com.tortario.punda.entity.QuestionChoice
import com.tortario.qanda.baseapp.ui.BaseListAdapter

class MultipleAnswerChoiceAdapterQuiz(items: List<QuestionChoice>?, val compact: Boolean) : BaseListAdapter<QuestionChoice, RecyclerView.ViewHolder>(items) {

	var listener: SelectionListener? = null

	interface SelectionListener {
		fun onSelectionChanged(enabled: Boolean)
	}

	/**
	 * Kept across rebinding, so a recycled holder is drawn as selected whenever its item is in
	 * this list.
	 */
	var selectedChoices = arrayListOf<QuestionChoice>()
	private var selectedHolders = arrayListOf<MultipleChoiceViewHolder>()

	/**
	 * New items drop the previously selected choices.
	 */
	override fun updateItems(items: List<QuestionChoice>?) {
		super.updateItems(items)
		selectedChoices.clear()
	}

	var callbackDisabled = false
	/**
	 * At 1, a new pick replaces the old one. Larger values allow up to that many picks. At 0 or
	 * below, picking an unselected choice only shows the toast.
	 */
	var maxSelectableCount = 1

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		val viewHolder = holder as MultipleChoiceViewHolder
		val item = items[position]
		// Choices are numbered from 1 for display.
		viewHolder.answerChoiceLayout.bind(position + 1, items[position], selectedChoices.contains(item))

		if (selectedChoices.contains(item)) {
			selectedHolders.add(viewHolder)
		}

		viewHolder.answerChoiceLayout.callBack = (object : AnswerQuizChoiceLayout.Callback {
			override fun onClicked(layout: AnswerQuizChoiceLayout) {
				val isSelected = selectedChoices.contains(item)

				if (isSelected) {
					selectedHolders.remove(viewHolder)
					selectedChoices.remove(item)
					layout.deselect()
				} else {
					if (maxSelectableCount == 1) { // radio mode
						selectedHolders.forEach { it.answerChoiceLayout.deselect() }
						selectedHolders.clear()
						selectedChoices.clear()
						selectedHolders.add(viewHolder)
						selectedChoices.add(item)
						layout.select()
					} else {
						// With a maximum of 3 and two picked, the size 2 is below 3, so the third
						// pick is accepted; a fourth shows a short toast and changes nothing.
						if (selectedChoices.size < maxSelectableCount) {
							selectedHolders.add(viewHolder)
							selectedChoices.add(item)
							layout.select()
						} else {
							Toast.makeText(holder.itemView.context, "최대 선택 가능한 갯수를 초과했습니다", Toast.LENGTH_SHORT).show()
						}
					}
				}

				// Radio mode enables submission only with exactly one pick; multi mode enables it
				// with at least one.
				if (maxSelectableCount == 1) {
					listener?.onSelectionChanged(selectedChoices.size == 1)
				} else {
					listener?.onSelectionChanged(selectedChoices.size > 0)
				}
			}

			override fun onSelected(param: Int?) {
			}

			override fun onDeselected(param: Int?) {
			}
		})

		// The callback is installed and then cleared, so choices in a disabled adapter still
		// display but ignore clicks.
		if (callbackDisabled) {
			viewHolder.answerChoiceLayout.callBack = null
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		return MultipleChoiceViewHolder(parent)
	}

	fun findChoiceById(id: Int): QuestionChoice? {
		// Returns null when items is null or no choice has the id, and it keeps the last match.
		return items?.lastOrNull { it.id == id }
	}

	inner class MultipleChoiceViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_multi_answer_choice_quiz, parent, false)) {
		/**
		 * Lazy, so the lookup and the compact background run once per holder, on first access.
		 */
		val answerChoiceLayout: AnswerQuizChoiceLayout by lazy {
			val view = itemView.findViewById<AnswerQuizChoiceLayout>(R.id.answer_choice)!!
			if (compact) {
				view.setBackgroundRes(R.drawable.bg_answer_choice_compact)
			}
			view
		}
	}
}
