/*
 * Binds one answer row of a problem-solving result list. It picks a mark icon from the automatic
 * or manual result, then shows the user's answer and the correct answer either as tinted text or
 * as a scaled image, plus an optional explanation image and manual grading buttons. All state
 * comes from the AnswerItemModel passed to bindAnswerItem, and the holder never changes that
 * model; every click only reports the wanted value through AnswerCallback. Each clickable view
 * gets a fresh listener on each bind, and that listener drops clicks within 200 ms of the last
 * accepted one. Row expansion is applied near the end so the guide balloon check can read it.
 */
package com.tortario.qanda.problemsolving.answer

import android.content.res.ColorStateList
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.design.QandaTheme
import com.tortario.qanda.domain.schoolexam.model.Image
import com.tortario.qanda.problemsolving.R
import com.tortario.qanda.problemsolving.answer.model.Answer
import com.tortario.qanda.problemsolving.answer.model.AnswerItemModel
import com.tortario.qanda.problemsolving.answer.model.ManualMark
import com.tortario.qanda.problemsolving.answer.model.MarkResult
import com.tortario.qanda.problemsolving.answer.model.MyAnswer
import com.tortario.qanda.problemsolving.databinding.ItemAnswerBodyBinding
import com.tortario.qanda.problemsolving.databinding.LayoutExpansionExplanationBinding
import com.tortario.qanda.problemsolving.databinding.LayoutExpansionGradingBinding
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The public binding holds the row header, the collapsible content layout and the answer,
 * explanation and grading sections that bindAnswerItem fills.
 */
class AnswerExplanationExpandableViewHolder(val binding: ItemAnswerBodyBinding) :
        RecyclerView.ViewHolder(binding.root) {

    companion object {
        const val viewType = 0
    }

    /**
     * isGuideEnabled only gates the scoring guide balloon. When callback is null, clicks still
     * animate the arrows but report nothing.
     */
    fun bindAnswerItem(item: AnswerItemModel, isGuideEnabled: Boolean, callback: AnswerCallback?) {
        // Precondition: item must be an AnswerExplanationModel, otherwise this cast throws before
        // any view is touched.
        item as AnswerItemModel.AnswerExplanationModel
        // An automatic result wins, and only NONE falls back to the manual mark. For example,
        // result NONE with manualMark WRONG_ANSWER gives the incorrect icon, and NONE with any
        // other manual mark gives the neutral icon.
        val resId = when (item.result) {
            MarkResult.CORRECT_ANSWER -> {
                R.drawable.ic_qanda_answer_solution_correct_round
            }
            MarkResult.WRONG_ANSWER -> {
                R.drawable.ic_qanda_answer_solution_incorrect_round
            }
            MarkResult.NONE -> {
                when (item.manualMark) {
                    MarkResult.CORRECT_ANSWER -> {
                        R.drawable.ic_qanda_answer_solution_correct_round
                    }
                    MarkResult.WRONG_ANSWER -> {
                        R.drawable.ic_qanda_answer_solution_incorrect_round
                    }
                    else -> {
                        R.drawable.ic_qanda_answer_solution_none
                    }
                }
            }
            MarkResult.ERROR -> {
                R.drawable.ic_qanda_answer_solution_error
            }
        }
        // The arrow sits at 180 when the row is expanded and at 0 when collapsed, matching the
        // target values of the click animation.
        binding.arrowIcon.rotation = if (item.expanded) {
            180f
        } else {
            0f
        }.toFloat()
        // Pads to at least two digits: 3 becomes "03", 12 stays "12" and 105 stays "105".
        binding.titleText.text = "${item.number}".padStart(2, '0')
        binding.bookmarkIcon.setImageResource(resId)
        // A new listener is set on each bind, so its debounce timestamp starts from zero for every
        // bound item, and it captures this item rather than whatever the holder is bound to later.
        binding.actionsLayout.setOnClickListener(object : View.OnClickListener {
            // Ignores repeated clicks within 200 ms
            private var lastClickTime = 0L

            override fun onClick(v: View) {
                val clickTime = System.currentTimeMillis()
                if (clickTime - lastClickTime >= 200) {
                    // The arrow turns toward the opposite state at once, but item.expanded itself
                    // is not changed here. The callback receives the negated flag, so a second
                    // accepted click before a rebind sends the same value again.
                    binding.arrowIcon.animate().setDuration(200)
                            .rotation(
                                    if (item.expanded) {
                                        0f
                                    } else {
                                        180f
                                    }.toFloat()
                            )

                    callback?.onCheckedChanged(item.number, !item.expanded)

                    lastClickTime = clickTime
                }
            }
        })

        // This when only switches which of the text and drawing views is shown; the next when
        // fills the visible one with content.
        when (item.myAnswer) {
            is MyAnswer.MultipleChoice, is MyAnswer.IntegerSubjective -> {
                binding.myAnswerSection.apply {
                    myAnswerText.isVisible = true
                    myAnswerDrawing.isGone = true
                }
            }
            else -> {
                binding.myAnswerSection.apply {
                    myAnswerDrawing.isVisible = true
                    myAnswerText.isGone = true
                }
            }
        }

        when (val myAnswer = item.myAnswer) {
            is MyAnswer.MultipleChoice, is MyAnswer.IntegerSubjective -> {
                binding.myAnswerSection.apply {
                    // A user-unknown answer shows the no-answer string, while a known answer with
                    // empty text shows the no-response string.
                    tvMyAnswer.text = if (item.myAnswer.isUserUnknown()) {
                        binding.root.context.getString(R.string.qanda_problemsolving_result_no_my_answer)
                    } else {
                        myAnswer.getAnswerText().ifEmpty {
                            binding.root.context.getString(R.string.networkbook_scoring_no_response)
                        }
                    }
                    // Only CORRECT_ANSWER gets blue; WRONG_ANSWER, ERROR and NONE all get red,
                    // even when the manual mark is correct.
                    tvMyAnswer.setTextColor(
                            ContextCompat.getColor(
                                    binding.root.context,
                                    if (item.result == MarkResult.CORRECT_ANSWER) {
                                        R.color.qanda_btn_blue
                                    } else {
                                        R.color.qanda_btn_red
                                    }
                            )
                    )
                    tvMyAnswer.backgroundTintList = ColorStateList.valueOf(
                            ContextCompat.getColor(
                                    binding.root.context,
                                    if (item.result == MarkResult.CORRECT_ANSWER) {
                                        R.color.qanda_btn_blue
                                    } else {
                                        R.color.qanda_btn_red
                                    }
                            )
                    )
                }
            }
            else -> {
                // The drawing answer is not rendered here; tapping the text hands the answer text
                // to onAnswerTextChanged under the item number.
                binding.myAnswerSection.tvMyDrawingAnswer.setOnClickListener(object : View.OnClickListener {
                    private var lastClickTime = 0L

                    override fun onClick(v: View) {
                        val clickTime = System.currentTimeMillis()
                        if (clickTime - lastClickTime >= 200) {
                            callback?.onAnswerTextChanged(item.number, item.myAnswer.getAnswerText())
                            lastClickTime = clickTime
                        }
                    }
                })
            }
        }

        val multipleChoice = item.answer as? Answer.MultipleChoice
        val subjective = item.answer as? Answer.Subjective
        // True for multiple choice and for any answer without a subjective image, so only a
        // subjective answer with an image uses the drawing view. The same condition is checked
        // again below to fill whichever view was shown.
        when (multipleChoice != null || subjective?.answerImage == null) {
            true -> {
                binding.answerSection.apply {
                    answerText.isVisible = true
                    answerDrawing.isGone = true
                }
            }
            false -> {
                binding.answerSection.apply {
                    answerDrawing.isVisible = true
                    answerText.isGone = true
                }
            }
        }

        binding.answerSection.apply {
            when (multipleChoice != null || subjective?.answerImage == null) {
                true -> {
                    // An ERROR result uses violet text on a red tint, and every other result uses
                    // blue text on a blue tint.
                    val textColor = ContextCompat.getColor(
                            binding.root.context,
                            if (item.result == MarkResult.ERROR) {
                                R.color.qanda_problem_solve_violet
                            } else {
                                R.color.qanda_answer_blue
                            }
                    )
                    val bgColor = ContextCompat.getColor(
                            binding.root.context,
                            if (item.result == MarkResult.ERROR) {
                                R.color.qanda_answer_red
                            } else {
                                R.color.qanda_answer_blue
                            }
                    )
                    tvAnswer.text = when (val answer = item.answer) {
                        is Answer.MultipleChoice -> {
                            answer.number
                        }
                        is Answer.Subjective -> {
                            // In this branch a subjective answer has no image, so its number is
                            // what gets shown.
                            answer.answerImage?.imageUri ?: answer.number
                        }
                    }
                    tvAnswer.setTextColor(textColor)
                    tvAnswer.backgroundTintList = ColorStateList.valueOf(bgColor)
                }
                false -> {
                    // The constraint ratio is width over height, so the view keeps the image's
                    // proportions before it loads; a 400 by 200 image gives ratio 0.5 and
                    // dimensionRatio "2.0".
                    subjective?.answerImage?.let { image ->
                        val ratio =
                                image.imageSize.height.toFloat() / image.imageSize.width

                        (ivDrawingAnswer.layoutParams as? ConstraintLayout.LayoutParams)?.dimensionRatio =
                                "${1f / ratio}"
                        ivDrawingAnswer.loadImage(image.imageUri)
                    }
                }
            }
        }

        // This rotation is the reverse of the row arrow's: 0 when the explanation is expanded and
        // 180 when collapsed.
        binding.explanationSection.let { viewBinding: LayoutExpansionExplanationBinding ->
            viewBinding.btnExpand.rotation = if (item.expandedExplanation) {
                0f
            } else {
                180f
            }.toFloat()
            viewBinding.ivExplanation.isVisible = item.expandedExplanation
            // The whole explanation section is hidden when there is no solution image, whatever
            // expandedExplanation says.
            viewBinding.root.isVisible = item.solutionImage != null
            item.solutionImage?.let { image: Image ->
                val ratio = image.height.toFloat() / image.width

                (viewBinding.ivExplanation.layoutParams as? ConstraintLayout.LayoutParams)?.dimensionRatio =
                        "${1f / ratio}"
                viewBinding.ivExplanation.loadImage(image.uri)
            }
            viewBinding.layoutTitle.setOnClickListener(object : View.OnClickListener {
                private var lastClickTime = 0L

                override fun onClick(v: View) {
                    val clickTime = System.currentTimeMillis()
                    if (clickTime - lastClickTime >= 200) {
                        // Collapsing animates to -180 rather than 180, so the button turns back
                        // the way it came; expanding returns it to 0.
                        viewBinding.btnExpand.animate().setDuration(200)
                                .rotation(
                                        if (item.expandedExplanation) {
                                            -180f
                                        } else {
                                            0f
                                        }.toFloat()
                                )

                        callback?.onSelectedChanged(item.number, !item.expandedExplanation)

                        lastClickTime = clickTime
                    }
                }
            })
        }
        binding.gradingSection.let { viewBinding: LayoutExpansionGradingBinding ->
            viewBinding.root.isVisible = item.result == MarkResult.NONE
            // Each button's selected state mirrors the current manual mark, so at most one of the
            // two is selected.
            viewBinding.tvCorrect.isSelected = item.manualMark == MarkResult.CORRECT_ANSWER
            viewBinding.tvWrong.isSelected = item.manualMark == MarkResult.WRONG_ANSWER
            viewBinding.tvCorrect.setOnClickListener(object : View.OnClickListener {
                private var lastClickTime = 0L

                override fun onClick(v: View) {
                    val clickTime = System.currentTimeMillis()
                    if (clickTime - lastClickTime >= 200) {
                        // Toggles between the selected mark and no mark
                        callback?.onManualMarkChanged(
                                item.number,
                                ManualMark(
                                        item.name,
                                        if (item.manualMark != MarkResult.CORRECT_ANSWER) {
                                            MarkResult.CORRECT_ANSWER
                                        } else {
                                            MarkResult.NONE
                                        }
                                )
                        )

                        lastClickTime = clickTime
                    }
                }
            })
            viewBinding.tvWrong.setOnClickListener(object : View.OnClickListener {
                private var lastClickTime = 0L

                override fun onClick(v: View) {
                    val clickTime = System.currentTimeMillis()
                    if (clickTime - lastClickTime >= 200) {
                        // This mirrors the correct button. Tapping wrong while already marked
                        // wrong clears the mark to NONE; otherwise it marks wrong, replacing any
                        // correct mark.
                        callback?.onManualMarkChanged(
                                item.number,
                                ManualMark(
                                        item.name,
                                        if (item.manualMark != MarkResult.WRONG_ANSWER) {
                                            MarkResult.WRONG_ANSWER
                                        } else {
                                            MarkResult.NONE
                                        }
                                )
                        )

                        lastClickTime = clickTime
                    }
                }
            })
        }

        // This must run before the guide check below, which reads the visibility of contentLayout
        // set here.
        when (item.expanded) {
            true -> {
                binding.contentLayout.apply {
                    isVisible = true
                }
            }
            false -> {
                binding.contentLayout.apply {
                    isGone = true
                }
            }
        }

        // The balloon shows only when all four hold: guide enabled, row expanded, adapter position
        // 1 and no manual mark yet. Collapsing the row or marking it makes this false.
        val isGuideShowing = isGuideEnabled &&
                binding.contentLayout.isVisible &&
                bindingAdapterPosition == 1 &&
                item.manualMark == MarkResult.NONE
        // setContent replaces the composition on every bind. Both flows are created fresh with
        // fixed values, so the balloon's visibility and text change only through another bind.
        binding.gradingSection.composeView.setContent {
            QandaTheme {
                MarkBalloon(
                        visibility = MutableStateFlow(isGuideShowing),
                        text = MutableStateFlow(
                                binding.root.context.getString(R.string.networkbook_scoring_guide)
                        )
                )
            }
        }
    }
}
