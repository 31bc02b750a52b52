/*
 * Draws each choice after the question is answered: its pick rate as a percentage and one of three
 * looks. A correct choice gets an orange card with the O icon and the white image; a wrong choice
 * the user picked gets a dark card with the X icon and the white image; any other choice shows its
 * number on a grey card with the grey image. Both images are loaded on every bind and both start
 * hidden, so each branch reveals exactly one of them.
 */
package com.tortario.punda.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import common.app.core.image.loadImageUrl
import common.app.core.view.FormulaRelatedAdapter
import com.tortario.punda.entity.QuestionChoice
import com.tortario.qanda.R

class MultipleAnswerChoiceSolutionAdapter(
	context: Context, choices: MutableList<QuestionChoice>? = null
) : FormulaRelatedAdapter<QuestionChoice, RecyclerView.ViewHolder>(context, choices) {

	/**
	 * Numbers are 1-based and compared with position + 1, so [2] marks the second row; null means
	 * the user picked nothing.
	 */
	var selectedNumbers: List<Int>? = null

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		val vh = (holder as MultipleChoiceViewHolder).answerChoiceLayout
		val choiceNumber = position + 1
		val choice = items[position]
		val isUserSelected = selectedNumbers?.contains(choiceNumber) ?: false

		vh.tvSelectRate.text = choice.selectRate.toString() + "%"

		// Rows are recycled, so both images are hidden first and only the branch below makes one
		// visible again.
		vh.imageViewGrey.visibility = View.INVISIBLE
		vh.imageViewWhite.visibility = View.INVISIBLE

		vh.imageViewGrey.loadImageUrl(choice.greyImage, true)

		vh.imageViewWhite.loadImageUrl(choice.whiteImage, true)

		// Correctness is checked before the user's pick, so a correct choice the user picked still
		// gets the correct look.
		if (choice.isCorrect) {// 정답일 경우
			vh.tv_position.visibility = View.INVISIBLE
			vh.ivCorrect.visibility = View.VISIBLE
			vh.ivCorrect.setImageResource(R.drawable.icon_punda_o)
			vh.parentLayout.setBackgroundResource(R.drawable.rect_rad8_orange)
			vh.imageViewWhite.visibility = View.VISIBLE
			vh.tvSelectRate.setTextColor(ContextCompat.getColor(vh.context, R.color.white))
		} else if (isUserSelected) { // 오답 + 유저 선택
			vh.tv_position.visibility = View.INVISIBLE
			vh.parentLayout.setBackgroundResource(R.drawable.rect_rad8_black4a)
			vh.ivCorrect.setImageResource(R.drawable.icon_punda_x)
			vh.ivCorrect.visibility = View.VISIBLE
			vh.imageViewWhite.visibility = View.VISIBLE
			vh.tvSelectRate.setTextColor(ContextCompat.getColor(vh.context, R.color.white))
		} else {// 그 외

			// This branch restores the number and hides the icon, undoing what a recycled row may
			// have kept from an earlier correct or wrong look.
			vh.parentLayout.setBackgroundResource(R.drawable.rect_rad8_grey_fa)
			vh.tv_position.visibility = View.VISIBLE
			vh.tv_position.text = choiceNumber.toString()
			vh.ivCorrect.visibility = View.GONE
			vh.imageViewGrey.visibility = View.VISIBLE
			vh.tvSelectRate.setTextColor(ContextCompat.getColor(vh.context, R.color.C_C8C8C8))
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
			MultipleChoiceViewHolder(parent)

	inner class MultipleChoiceViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
			LayoutInflater.from(parent.context).inflate(R.layout.item_multiple_answer_choice_solution, parent, false)) {
		val answerChoiceLayout by lazy {
			itemView.findViewById<AnswerChoiceSolutionLayout>(R.id.answer_choice)
		}
	}
}
