/*
 * Shows question choices as tappable rows and tracks which ones are picked, keeping
 * selectedChoices (the picked items) and selectedHolders (the view holders showing them) in step.
 * Each bind draws the row with its 1-based number and picked state, re-registers a picked row's
 * holder, and installs a click callback that edits both lists. When maxSelectable is 1, a tap
 * replaces the earlier pick; otherwise taps add picks up to the limit. After every tap the
 * listener hears whether the selection counts as answered.
 */
package com.tortario.punda.view

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.tortario.punda.entity.QuestionChoice
import com.tortario.punda.R
import com.tortario.qanda.baseapp.ui.BaseListAdapter

class MultipleAnswerChoiceAdapter(
	choices: MutableList<QuestionChoice>?
) : BaseListAdapter<QuestionChoice, RecyclerView.ViewHolder>(choices) {

	val selectedChoices = ArrayList<QuestionChoice>()
	val selectedHolders = ArrayList<MultipleChoiceViewHolder>()

	/**
	 * When true, each bind ends by removing the row's click callback, so taps no longer change the
	 * selection; rows bound before it was set keep their callback.
	 */
	var callbackDisabled: Boolean = false

	/**
	 * A value of 1 turns taps into replace-the-pick mode; a larger value caps how many may be
	 * picked, e.g. with 3 the fourth pick is refused with a toast.
	 */
	var maxSelectable = 1

	var callback: OnSelectionChangeListener? = null

	override fun updateItems(items: List<QuestionChoice>?) {
		super.updateItems(items)
		selectedChoices.clear()
	}

	// Null when no choice has the given id
	fun findChoiceById(choiceId: Int): QuestionChoice? = items?.lastOrNull { it.id == choiceId }

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		val vh = holder as MultipleChoiceViewHolder
		val choice = items[position]
		// Rows are numbered from 1, so position 0 shows as choice 1.
		vh.answerChoiceLayout.bind(position + 1, choice, selectedChoices.contains(choice))

		// Registering the holder lets a later single-select tap on another row find this view and
		// deselect it.
		if(selectedChoices.contains(choice)){
			selectedHolders.add(vh)
		}

		vh.answerChoiceLayout.callBack = object : AnswerChoiceLayout.ChoiceCallBack{
			override fun onClick(view: AnswerChoiceLayout) {
				if(selectedChoices.contains(choice)){
					selectedHolders.remove(vh)
					selectedChoices.remove(choice)

					view.deselect()
				}else{
					// Single selection: the new choice replaces the previous ones
					if(maxSelectable == 1) {
						// Clears the look of every earlier pick so only the tapped row appears
						// selected.
						for (holder in selectedHolders) {
							holder.answerChoiceLayout.deselect()
						}
						selectedHolders.clear()
						selectedChoices.clear()

						selectedHolders.add(vh)
						selectedChoices.add(choice)
						view.select()
					}else{
						var totalCount = selectedChoices.size

						// With maxSelectable 2 and two picks, 2 < 2 fails and the tap only shows
						// the toast.
						if(totalCount < maxSelectable) {
							selectedHolders.add(vh)
							selectedChoices.add(choice)

							view.select()
						}else{
							Toast.makeText(view.context,"최대 선택 가능한 갯수를 초과했습니다", Toast.LENGTH_SHORT).show()
						}
					}
				}

				// In single mode the answer is complete only with exactly one pick; in multi mode
				// any pick counts.
				if(maxSelectable == 1) {
					callback?.onSelectionChanged(selectedChoices.size == 1)
				}else{
					callback?.onSelectionChanged(selectedChoices.size > 0)
				}
			}

			override fun onSelected(selChoiceViewId: Int?) {
			}

			override fun onDeselected(selChoiceViewId: Int?) {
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
			LayoutInflater.from(parent.context).inflate(R.layout.item_multiple_answer_choice, parent, false)) {
		val answerChoiceLayout by lazy {
			itemView.findViewById<AnswerChoiceLayout>(R.id.answer_choice)!!
		}
	}
}
