/*
 * Binds one expandable row of an exam answer list: a header with the question number, a mark icon
 * and an expand arrow, then the user's answer, the correct answer, an optional solution image, a
 * manual grading guide and a marking-guide balloon. Everything happens in one bind call, which
 * sets each view from an AnswerExplanationModel and attaches click listeners. The listeners only
 * report the requested new state through AnswerCallback and never change the model themselves.
 * Each listener ignores taps that come less than 200 ms after its previous accepted tap.
 */
package com.tortario.qanda.schoolexam.answer

import android.content.res.ColorStateList
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.baseapp.util.setDrawableResource
import com.tortario.qanda.design.QandaTheme
import com.tortario.qanda.schoolexam.R
import com.tortario.qanda.schoolexam.answer.model.Answer
import com.tortario.qanda.schoolexam.answer.model.AnswerItemModel
import com.tortario.qanda.schoolexam.answer.model.ManualMark
import com.tortario.qanda.schoolexam.answer.model.MarkResult
import com.tortario.qanda.schoolexam.answer.model.MyAnswer
import com.tortario.qanda.schoolexam.databinding.ItemAnswerExplanationBinding
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Holds no state between binds except the binding. Click timestamps are locals of bind, captured
 * by the listeners attached during that call.
 */
class AnswerExplanationExpandableViewHolder(
    val binding: ItemAnswerExplanationBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Expects an AnswerExplanationModel. Any other AnswerItemModel subtype makes the cast on the
     * next line throw ClassCastException. showMarkGuide only affects whether the guide balloon
     * starts visible, and callback may be null, in which case taps still animate but report
     * nothing.
     */
    fun bind(item: AnswerItemModel, showMarkGuide: Boolean, callback: AnswerCallback?) {
        // item and model are the same object, so item.manualMark and model.manualMark read the
        // same value further down.
        val model = item as AnswerItemModel.AnswerExplanationModel
        var titleLastClickTime = 0L
        var layoutTitleLastClickTime = 0L
        var whenCorrectLastClickTime = 0L
        var whenWrongLastClickTime = 0L
        var whenVisualCorrectLastClickTime = 0L

        // Without an automatic result, the icon follows the manual mark
        val markResId = when (model.result) {
            MarkResult.CORRECT_ANSWER -> R.drawable.qand_ic_pencil_checked_filled
            MarkResult.WRONG_ANSWER -> R.drawable.qand_ic_pencil_x_filled
            // The else branch covers NONE and ERROR manual marks, which show the neutral check
            // circle.
            MarkResult.NONE -> when (model.manualMark) {
                MarkResult.CORRECT_ANSWER -> R.drawable.qand_ic_pencil_checked_filled
                MarkResult.WRONG_ANSWER -> R.drawable.qand_ic_pencil_x_filled
                else -> R.drawable.qand_ic_check_circle_filled
            }
            MarkResult.ERROR -> R.drawable.qand_ic_x_circle_filled
        }

        // 문제
        binding.ivExpand.rotation =
            if (model.expanded) 180f else 0f
        // Pads to two characters so numbers line up: 7 becomes " 7", while 12 and 105 stay
        // unchanged.
        binding.tvNumber.text = model.number.toString().padStart(2)
        setDrawableResource(binding.imageAnswer, markResId)

        binding.header.setOnClickListener {
            val currentTime = System.currentTimeMillis()
            // The throttle is per listener and per bind. A tap at t=1000 is accepted, one at
            // t=1150 is dropped, and one at t=1200 is accepted because the difference equals 200.
            if ((currentTime - titleLastClickTime) >= 200L) {
                binding.ivExpand
                    .animate()
                    .setDuration(200)
                    .rotation(
                        if (!model.expanded) 180f else 0f
                    )
                // Sends the opposite of model.expanded. layoutDetail visibility only changes when
                // bind runs again with an updated model, so until then only the arrow animates.
                callback?.onClickExpand(model.number, !model.expanded)
                titleLastClickTime = currentTime
            }
        }

        // 나의 답안
        val isCorrectAnswerTypeMyAnswer =
            model.myAnswer is MyAnswer.MultipleChoice || model.myAnswer is MyAnswer.IntegerSubjective
        // Only MultipleChoice and IntegerSubjective answers are shown as text. Every other
        // MyAnswer type shows the drawing view instead.
        binding.myAnswer.myAnswerText.isVisible = isCorrectAnswerTypeMyAnswer
        binding.myAnswer.myAnswerDrawing.isVisible = !isCorrectAnswerTypeMyAnswer
        if (isCorrectAnswerTypeMyAnswer) {
            binding.myAnswer.tvMyAnswer.text = when {
                // The "don't know" check comes before the empty check, so an unknown answer never
                // shows the no-response text.
                model.myAnswer.isUserUnknown() -> {
                    binding.root.context.getString(R.string.marking_dont_know_answer)
                }

                model.myAnswer.numberOrEmpty().isEmpty() -> {
                    binding.root.context.getString(R.string.networkbook_scoring_no_response)
                }

                else -> {
                    model.myAnswer.numberOrEmpty()
                }
            }
            // Any result other than CORRECT_ANSWER, including NONE and ERROR, colours the text
            // red.
            binding.myAnswer.tvMyAnswer.setTextColor(
                ContextCompat.getColor(
                    binding.root.context,
                    if (model.result == MarkResult.CORRECT_ANSWER) {
                        R.color.functional_green
                    } else {
                        R.color.functional_red
                    }
                )
            )
            binding.myAnswer.tvMyAnswer.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    binding.root.context,
                    if (model.result == MarkResult.CORRECT_ANSWER) {
                        R.color.functional_green
                    } else {
                        R.color.functional_red
                    }
                )
            )
        } else {
            // A drawing answer has no inline preview here. Tapping reports the question number and
            // the answer's number, or an empty string, so the callback can open the drawing.
            binding.myAnswer.tvMyDrawingAnswer.setOnClickListener {
                val currentTime = System.currentTimeMillis()
                if ((currentTime - whenVisualCorrectLastClickTime) >= 200L) {
                    callback?.onClickDrawingAnswer(model.number, model.myAnswer.numberOrEmpty())
                    whenVisualCorrectLastClickTime = currentTime
                }
            }
        }

        // 정답
        when (model.answer) {
            is Answer.MultipleChoice -> true
            is Answer.Subjective -> model.answer.answerImage == null
        }.let { isCorrectAnswerTypeAnswer ->
            binding.answer.answerText.isVisible = isCorrectAnswerTypeAnswer
            binding.answer.answerDrawing.isVisible = !isCorrectAnswerTypeAnswer
            // In this branch a Subjective answer has a null answerImage, so the text below falls
            // back to answer.number.
            if (isCorrectAnswerTypeAnswer) {
                val textColor = ContextCompat.getColor(
                    binding.root.context,
                    if (model.result == MarkResult.ERROR) {
                        R.color.text_primary
                    } else {
                        R.color.text_secondary
                    }
                )
                val bgColor = ContextCompat.getColor(
                    binding.root.context,
                    if (model.result == MarkResult.ERROR) {
                        R.color.bg_danger_container
                    } else {
                        R.color.text_secondary
                    }
                )
                binding.answer.tvAnswer.text = when (val answer = model.answer) {
                    is Answer.MultipleChoice -> {
                        answer.number
                    }

                    is Answer.Subjective -> {
                        answer.answerImage?.imageUri ?: answer.number
                    }
                }
                binding.answer.tvAnswer.setTextColor(textColor)
                binding.answer.tvAnswer.backgroundTintList =
                    ColorStateList.valueOf(bgColor)
            } else {
                // The safe cast yields null only for MultipleChoice, which never reaches this
                // branch because it always takes the text path.
                val answer = model.answer as? Answer.Subjective
                answer?.answerImage?.let { img ->
                    val ratio = img.imageSize.height.toFloat() / img.imageSize.width.toFloat()
                    (binding.answer.ivDrawingAnswer.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                        // ConstraintLayout reads a bare number as width/height. For a 600x300
                        // image the ratio is 0.5, so "2.0" is set and the view is twice as wide as
                        // it is tall.
                        dimensionRatio = (1f / ratio).toString()
                    }
                    loadImage(binding.answer.ivDrawingAnswer, img.imageUri)
                }
            }
        }

        // 해설
        binding.explanation.btnExpand.rotation =
            if (!model.expandedExplanation) 180f else 0f
        binding.explanation.ivExplanation.isVisible = model.expandedExplanation
        // The whole explanation section is hidden when there is no solution image. The image
        // inside it follows expandedExplanation.
        binding.explanation.root.isVisible = model.solutionImage != null
        model.solutionImage?.let { img ->
            val ratio = img.height.toFloat() / img.width.toFloat()
            (binding.explanation.ivExplanation.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                dimensionRatio = (1f / ratio).toString()
            }
            loadImage(
                binding.explanation.ivExplanation,
                img.imageUrl,
            )
        }
        binding.explanation.layoutTitle.setOnClickListener {
            val currentTime = System.currentTimeMillis()
            if ((currentTime - layoutTitleLastClickTime) >= 200L) {
                binding.explanation.btnExpand
                    .animate()
                    .setDuration(200)
                    .rotation(
                        if (model.expandedExplanation) -180f else 0f
                    )
                // As with the header, only the callback is told. The image visibility changes on
                // the next bind.
                callback?.onClickExplanation(model.number, !model.expandedExplanation)
                layoutTitleLastClickTime = currentTime
            }
        }

        // 채점 가이드
        binding.grading.root.isVisible = model.result == MarkResult.NONE // 미선택일 때만 보여줌
        binding.grading.tvCorrect.isSelected = item.manualMark == MarkResult.CORRECT_ANSWER
        binding.grading.tvWrong.isSelected = item.manualMark == MarkResult.WRONG_ANSWER
        binding.grading.tvCorrect.setOnClickListener {
            val currentTime = System.currentTimeMillis()
            if ((currentTime - whenCorrectLastClickTime) >= 200L) {
                // Works as a toggle. If CORRECT_ANSWER is already selected, the tap sends NONE to
                // clear it. From NONE or WRONG_ANSWER it sends CORRECT_ANSWER. ManualMark carries
                // item.name with the chosen result.
                val isSelect = (item.manualMark != MarkResult.CORRECT_ANSWER)
                callback?.onClickManualMark(
                    model.number,
                    ManualMark(
                        item.name,
                        when {
                            isSelect -> MarkResult.CORRECT_ANSWER
                            else -> MarkResult.NONE
                        }
                    )
                )
                whenCorrectLastClickTime = currentTime
            }
        }
        binding.grading.tvWrong.setOnClickListener {
            val currentTime = System.currentTimeMillis()
            if ((currentTime - whenWrongLastClickTime) >= 200L) {
                // Mirrors the correct button: WRONG_ANSWER toggles between WRONG_ANSWER and NONE.
                val isSelect = (item.manualMark != MarkResult.WRONG_ANSWER)
                callback?.onClickManualMark(
                    model.number,
                    ManualMark(
                        item.name,
                        when {
                            isSelect -> MarkResult.WRONG_ANSWER
                            else -> MarkResult.NONE
                        }
                    )
                )
                whenWrongLastClickTime = currentTime
            }
        }

        // 채점기준
        binding.layoutDetail.isVisible = model.expanded
        // layoutDetail.isVisible was just set from model.expanded, so this term equals
        // model.expanded. The balloon title starts shown only for the row at adapter position 1,
        // when it is expanded and has no manual mark yet.
        val shouldShowFirstTitle =
            showMarkGuide && binding.layoutDetail.isVisible && bindingAdapterPosition == 1 && item.manualMark == MarkResult.NONE
        // Each bind replaces the composition and creates fresh MutableStateFlows, so any balloon
        // state from an earlier bind of this view is discarded.
        binding.grading.composeView.setContent {
            QandaTheme {
                MarkBalloon(
                    MutableStateFlow(shouldShowFirstTitle),
                    MutableStateFlow(binding.root.context.getString(R.string.networkbook_scoring_guide))
                )
            }
        }
    }

    companion object {
        /**
         * Constant 0 for the adapter's view-type selection. Nothing in this holder reads it.
         */
        const val viewType = 0
    }

}
