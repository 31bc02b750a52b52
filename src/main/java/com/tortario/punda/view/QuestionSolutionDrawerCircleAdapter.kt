/*
 * Draws a row of numbered circles, one per solved question, styled by whether the question is the
 * selected one or by its status. The selected question is held by its number, not its list
 * position, and findPositionByNumber turns a number back into a position. Each bind sets the
 * circle text and style and attaches a click listener built from the adapter, the item and its
 * position.
 */
package com.tortario.punda.view

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import common.app.core.view.FormulaRelatedAdapter
import common.app.question.entity.SolvedQuestion
import common.app.question.view.CircleClickListener
import com.tortario.punda.view.QuestionDrawerCircleLayout.BackgroundColor
import com.tortario.punda.view.QuestionDrawerCircleLayout.TextColor
import com.tortario.qanda.R

class QuestionSolutionDrawerCircleAdapter(
	context: Context, solvedEntities: MutableList<SolvedQuestion>
) : FormulaRelatedAdapter<SolvedQuestion, RecyclerView.ViewHolder>(context, solvedEntities) {
	/**
	 * Holds a question number, compared with each item's number during bind; the default 0
	 * highlights nothing unless some question has number 0.
	 */
	private var selectedNumber: Int = 0
	private var itemClickListener: OnItemClickListener? = null

	interface OnItemClickListener {
		fun onItemClick(position: Int, item: SolvedQuestion)
	}


	fun getSelectedNumber(): Int {
		return selectedNumber
	}

	/**
	 * Changing it does not refresh the list; circles show the new highlight only after they are
	 * bound again.
	 */
	fun setSelectedNumber(selectedNumber: Int) {
		this.selectedNumber = selectedNumber
	}


	fun getItemClickListener(): OnItemClickListener? {
		return itemClickListener
	}

	fun setItemClickListener(itemClickListener: OnItemClickListener) {
		this.itemClickListener = itemClickListener
	}


	/**
	 * Returns the index of the first item whose number matches, leaving the let block early
	 * through return@let. When no item matches it returns 0, the same result as a match at the
	 * first item.
	 */
	fun findPositionByNumber(questionNumber: Int): Int {
		return 0.let {
			for ((index, value) in mItems.withIndex()) {
				if (value.number == questionNumber) {
					return@let index
				}
			}

			0
		}
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		val vh = holder as CircleViewHolder
		val item = items[position]
		vh.circleLayout.text = item.number.toString()
		// The selected question always shows white on black, whatever its status.
		if (selectedNumber == item.number) {
			vh.circleLayout.setStyle(TextColor.WHITE, BackgroundColor.BLACK, false)
		} else {
			// Circle style follows the solve status ordinal
			when (item.status.ordinal) {
				0 -> vh.circleLayout.setStyle(TextColor.GREY, BackgroundColor.GREY, false)
				1 -> vh.circleLayout.setStyle(TextColor.WHITE, BackgroundColor.ORANGE, false)
				2 -> vh.circleLayout.setStyle(TextColor.WHITE, BackgroundColor.GREY_LINE, true)
			}
		}

		// The listener is rebuilt on every bind so it carries this row's current item and
		// position.
		vh.itemView.setOnClickListener(CircleClickListener(this, item, position))
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
		CircleViewHolder(
			parent
		)

	inner class CircleViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
		LayoutInflater.from(
			parent.context
		).inflate(R.layout.item_question_drawer_circle, parent, false)
	) {
		val circleLayout by lazy {
			itemView.findViewById<QuestionDrawerCircleLayout>(R.id.circleLayout)
		}
	}
}
