/*
 * Shows a question preview dialog with a title, a highlighted subtitle and two action buttons, all
 * filled from a WebViewStepperPopupInformation argument. The question layout is first reset and
 * styled, then filled according to the question's options value. onResume sizes the window each
 * time the dialog comes back to the foreground. Each button runs its caller-supplied callback and
 * then dismisses the dialog, so the caller must assign both callbacks before the user can tap.
 */
package com.tortario.search.presentation.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.BackgroundColorSpan
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.tortario.baseapp.argument
import com.tortario.baseapp.baseV3.BaseMVVMDialogFragment
import com.tortario.baseapp.baseV3.BaseViewModelV2
import com.tortario.baseapp.dp
import com.tortario.punda.entity.PundaQuestion
import com.tortario.qanda.R
import com.tortario.search.databinding.DialogPundaQuestionBinding
import com.tortario.search.domain.entity.WebViewStepperPopupInformation

class StepperPundaQuestionDialog :
    BaseMVVMDialogFragment<DialogPundaQuestionBinding, BaseViewModelV2>() {

    companion object

    override val layoutId: Int = R.layout.dialog_punda_question
    override val viewModel: BaseViewModelV2 by viewModels(factoryProducer = { viewModelFactory })

    /**
     * Both callbacks are lateinit, so tapping a button before the caller assigns the matching one
     * throws UninitializedPropertyAccessException.
     */
    lateinit var onPrimaryAction: () -> Unit
    lateinit var onSecondaryAction: () -> Unit

    /**
     * Read through the argument() delegate and nullable. When it is null, the question section
     * stays cleared and the title and button texts are set to null.
     */
    val pundaQuestionResultReference: WebViewStepperPopupInformation? by argument()

    override fun onResume() {
        super.onResume()

        // Width is 88% of the display width, truncated. For example, 1080 px gives 950 px. Running
        // this in onResume reapplies it after every resume.
        val windowManager = context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        val deviceWidth = size.x
        // Without window attributes the method returns here, so the transparent background below
        // is also skipped.
        val params: WindowManager.LayoutParams = dialog?.window?.attributes ?: return
        params.width = (deviceWidth * 0.88).toInt()
        dialog?.window?.attributes = params

        dialog?.apply {
            // A transparent window background leaves only the layout's own drawing visible behind
            // the content.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.setCanceledOnTouchOutside(false)

        binding.layoutQuestion.apply {
            val questionData = pundaQuestionResultReference?.content?.qplayQuestion
            // Reset and styling happen before the null check, so the layout is configured even
            // when no question data is bound.
            clearViews()
            setQplayInfoTextSize(9f)
            tvGenre.apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).also { it.setMargins(6.dp, 0, 0, 0) }
            }

            // With no question data, the answer views keep whatever visibility the layout
            // declares.
            if (questionData != null) {
                setQuestion(questionData)
                binding.answerChoiceView.removeScroll()
                // The adapter's answer cap equals the number of choices, for example 4 choices
                // gives 4. This is skipped when answerAdapter is null.
                binding.answerChoiceView.answerAdapter?.maxAnswerCount = questionData.choices.size
                // SHORT and PHOTO both show the choice list and hide the short-answer layout. Only
                // PHOTO also calls setMaxAnswerCount. LONG shows the short-answer layout and hides
                // both the choices and the image tooltip.
                when (questionData.options) {
                    PundaQuestion.Options.SHORT -> {
                        binding.layoutShortAnswer.visibility = View.GONE
                        binding.answerChoiceView.setQuestionChoices(
                            questionData.choices
                        )
                        binding.answerChoiceView.visibility = View.VISIBLE
                    }
                    PundaQuestion.Options.LONG -> {
                        binding.layoutShortAnswer.visibility = View.VISIBLE
                        binding.answerChoiceView.visibility = View.GONE
                        binding.tvImageTooltip.visibility = View.GONE
                    }
                    PundaQuestion.Options.PHOTO -> {
                        binding.layoutShortAnswer.visibility = View.GONE
                        binding.answerChoiceView.setQuestionChoices(
                            questionData.choices
                        )
                        binding.answerChoiceView.setMaxAnswerCount(questionData.choices.size)
                        binding.answerChoiceView.visibility = View.VISIBLE
                    }
                }
            }
        }

        binding.run {
            btnCreateQuestion.setOnClickListener {
                onPrimaryAction()
                // dismissAllowingStateLoss lets the dialog close even after the host's state has
                // been saved, where a plain dismiss would throw.
                dismissAllowingStateLoss()
            }

            btnClose.setOnClickListener {
                onSecondaryAction()
                dismissAllowingStateLoss()
            }

            tvTitle.text = pundaQuestionResultReference?.popupInformation?.popupTitle
            btnCreateQuestion.text = pundaQuestionResultReference?.popupInformation?.buttonText
            btnClose.text = pundaQuestionResultReference?.popupInformation?.closeButtonText
            // The highlight runs from subtitleHighlightIndex to index plus
            // subtitleHighlightLength, with each value defaulting to 0. For example, index 5 and
            // length 3 highlight characters 5 to 7. A missing subtitle becomes an empty string,
            // and a missing length gives an empty span.
            tvSubtitle.text =
                SpannableString(pundaQuestionResultReference?.popupInformation?.popupSubtitle ?: "").apply {
                    setSpan(
                        BackgroundColorSpan(ContextCompat.getColor(view.context, R.color.C_fffb9f)),
                        pundaQuestionResultReference?.popupInformation?.subtitleHighlightIndex ?: 0,
                        (pundaQuestionResultReference?.popupInformation?.subtitleHighlightIndex
                            ?: 0) + (pundaQuestionResultReference?.popupInformation?.subtitleHighlightLength
                            ?: 0),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
        }
    }
}
