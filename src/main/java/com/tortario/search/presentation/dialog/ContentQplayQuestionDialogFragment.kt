/*
 * Shows a bottom sheet for one question taken from the fragment's arguments. The sheet's texts and
 * the confirm and close buttons come from the argument's bottomSheetInformation, and the question
 * comes from its content. Click listeners for the confirm and close buttons and for the question
 * and choice views are each built with this fragment. When a question is present, onViewCreated
 * sets a star rating from its correct rate, then fills or hides the choice list according to the
 * question type's ordinal.
 */
package com.tortario.search.presentation.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.modules.search.databinding.ContentPundaBinding
import app.modules.search.presentation.dialog.AnswerClickListener
import app.modules.search.presentation.dialog.CloseClickListener
import app.modules.search.presentation.dialog.ConfirmClickListener
import app.modules.search.presentation.dialog.QuestionClickListener
import com.tortario.baseapp.argumentDelegate
import com.tortario.baseapp.baseV3.BaseMVVMBottomSheetDialogFragment
import com.tortario.baseapp.baseV3.BaseViewModelV2
import com.tortario.qanda.R
import com.tortario.search.domain.entity.WebViewStepperBottomSheetInformation

class ContentQplayQuestionDialogFragment :
    BaseMVVMBottomSheetDialogFragment<ContentPundaBinding, BaseViewModelV2>(R.layout.frag_dialog_content_punda) {
    var callback: (() -> Unit)? = null
    override val viewModel by viewModels<BaseViewModelV2> { viewModelFactory }
    /**
     * Nullable argument read through every use with safe calls, so a missing argument leaves every
     * text null and skips the question block.
     */
    private val pundaQuestionResultReference by argumentDelegate<WebViewStepperBottomSheetInformation?>()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvTitle.text = pundaQuestionResultReference?.bottomSheetInformation?.bottomSheetTitle
        binding.tvSubtitle.text = pundaQuestionResultReference?.bottomSheetInformation?.bottomSheetSubtitle
        binding.btnConfirm.text = pundaQuestionResultReference?.bottomSheetInformation?.buttonText
        binding.btnConfirm.setOnClickListener(ConfirmClickListener(this))
        binding.btnClose.text = pundaQuestionResultReference?.bottomSheetInformation?.closeButtonText
        binding.btnClose.setOnClickListener(CloseClickListener(this))
        binding.questionView.setOnClickListener(QuestionClickListener(this))
        binding.choiceView.setOnClickListener(AnswerClickListener(this))

        val question = pundaQuestionResultReference?.content?.qplayQuestion
        // Applied before the null check, so the colour is set even when no question arrives.
        binding.questionView.setCorrectRateColor(R.color.C_0091FF)
        question?.let { q ->
            binding.ratingBar.rating = (100 - q.correctRate) * 0.01f * 5
            binding.questionView.setQuestion(q)
            // Clears any selection before the maximum and the choices below are applied.
            binding.choiceView.clearSelection()
            // A single-choice question allows one selection; other types allow every choice.
            binding.choiceView.getAnswerAdapter()?.maxSelectable = if (q.type.ordinal == 0) 1 else q.choices.size
            // 0: single choice, 1: no choice list, 2: multiple answers
            when (q.type.ordinal) {
                0 -> {
                    binding.choiceView.setQuestionChoices(q.choices)
                    binding.choiceView.visibility = View.VISIBLE
                }
                1 -> {
                    // The choice view is hidden and given no choices for this type.
                    binding.choiceView.visibility = View.GONE
                }
                2 -> {
                    binding.choiceView.setQuestionChoices(q.choices)
                    // The answer count cap equals the number of choices, matching the
                    // maxSelectable value set above.
                    binding.choiceView.setMaxAnswerCount(q.choices.size)
                    binding.choiceView.visibility = View.VISIBLE
                }
            }
        }
    }

    companion object
}
