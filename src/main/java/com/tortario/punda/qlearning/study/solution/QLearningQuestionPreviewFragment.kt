/*
 * Shows a read-only preview of a QLearning question passed in as a fragment argument.
 * onViewCreated binds the question, puts the choice adapter in preview mode, disables the text
 * answer field and hides the source label. It then shows either the choice list or the text answer
 * layout, depending on the answer type.
 */
package com.tortario.punda.qlearning.study.solution

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.tortario.baseapp.argument
import com.tortario.baseapp.baseV3.BaseMVVMFragment
import com.tortario.baseapp.baseV3.BaseViewModelV2
import com.tortario.punda.entity.AnswerType
import com.tortario.punda.entity.QLearningQuestion
import com.tortario.qanda.R
import core.common.punda.databinding.FragQlearrningPreviewBinding
import core.common.punda.ui.study.solution.QuestionPreviewClickListener
import kotlin.jvm.internal.Ref

class QLearningQuestionPreviewFragment :
    BaseMVVMFragment<FragQlearrningPreviewBinding, BaseViewModelV2>(R.layout.frag_qlearrning_preview) {

    override val viewModel: BaseViewModelV2 by viewModels { viewModelFactory }

    /**
     * Read from the fragment arguments and may be null; then no answer-type branch matches and
     * neither answer layout's visibility is changed here.
     */
    val qLearningQuestion: QLearningQuestion? by argument()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.questionLayout.setQuestion(qLearningQuestion)
        val questionTrackingProperty = qLearningQuestion
        // Taps within 2 seconds of the last accepted one are ignored
        binding.questionLayout.ivScrap.setOnClickListener(DebouncedClickListener(Ref.LongRef(), 2000L))
        binding.questionLayout.setOnClickListener(QuestionPreviewClickListener(this))

        // The adapter may be absent, in which case preview mode is not set.
        binding.questionChoicesLayout.answerAdapter?.run {
            isPreview = true
        }
        binding.assessmentResultLayout.edittext.run {
            isEnabled = false
        }
        binding.questionLayout.tvSource.visibility = View.GONE

        // Any other answer type, or a null question, leaves both layouts at their layout defaults.
        when (qLearningQuestion?.answerType) {
            AnswerType.TYPE_CHOICE -> {
                binding.questionChoicesLayout.setQuestionChoices(qLearningQuestion?.choices)
                binding.assessmentResultLayout.visibility = View.GONE
                binding.questionChoicesLayout.visibility = View.VISIBLE
            }
            AnswerType.TEXT -> {
                binding.assessmentResultLayout.visibility = View.VISIBLE
                binding.questionChoicesLayout.visibility = View.GONE
            }
            AnswerType.MULTIPLECHOICE -> {
                binding.questionChoicesLayout.setQuestionChoices(qLearningQuestion?.choices)
                // The maximum answer count equals the number of choices, e.g. 4 choices allow up
                // to 4 selections; with no choices it becomes 0.
                binding.questionChoicesLayout.setMaxAnswerCount(qLearningQuestion?.choices?.size ?: 0)
                binding.assessmentResultLayout.visibility = View.GONE
                binding.questionChoicesLayout.visibility = View.VISIBLE
            }
        }
    }
}
