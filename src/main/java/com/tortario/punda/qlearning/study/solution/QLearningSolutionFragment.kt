/*
 * Shows one answer, read from the fragment's serialized arguments, as either a teacher chat list
 * or a single image, depending on its answerType. newInstance puts the model in arguments and sets
 * onTextSelected on the instance. onViewCreated then picks which view to show and hands the
 * callback to the chat adapter.
 */
package com.tortario.punda.qlearning.study.solution

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.tortario.punda.databinding.FragQlearningSolutionBinding
import com.tortario.punda.entity.QLearningAnswerChatModel
import com.tortario.qanda.baseapp.ui.base.BaseFragment
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.baseapp.util.SerializableArgumentDelegate

class QLearningSolutionFragment : BaseFragment<FragQlearningSolutionBinding>(
    FragQlearningSolutionBinding::inflate
) {
    /**
     * This is not kept in arguments, so after recreation it is null and the adapter receives null.
     */
    var onTextSelected: ((text: String) -> Unit)? = null

    /**
     * Defaults to null; with no model, or an unknown answerType, neither branch runs and both
     * views keep their layout visibility.
     */
    private val chatModelDelegate = SerializableArgumentDelegate<QLearningAnswerChatModel?>(null)
    private val qLearningAnswerChatModel by chatModelDelegate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The answer is shown either as a chat list or as a single image
        when(qLearningAnswerChatModel?.answerType) {
            "answer_chat" -> {
                binding.ivImage.isVisible = false
                binding.answerRecycler.isVisible = true
                // Teacher and messages are each null when answerChat is absent, and they are
                // passed on as they are.
                binding.answerRecycler.adapter = TeacherAnswerAdapter(
                    qLearningAnswerChatModel?.answerChat?.teacher,
                    qLearningAnswerChatModel?.answerChat?.messages,
                    onTextSelected
                )
            }
            "answer_image" -> {
                binding.ivImage.isVisible = true
                binding.answerRecycler.isVisible = false
                // Only the first image's URL is used; with an empty or missing list, loadImage
                // receives null.
                binding.ivImage.loadImage(qLearningAnswerChatModel?.answerImage?.images?.firstOrNull()?.imageUrl)
            }
        }
    }

    companion object Factory {

        fun newInstance(qLearningAnswerChatModel: QLearningAnswerChatModel, onTextSelected: ((text: String) -> Unit)?): QLearningSolutionFragment {

            return QLearningSolutionFragment().apply {
                arguments = bundleOf("qLearningAnswerChatModel" to qLearningAnswerChatModel)
                this.onTextSelected = onTextSelected
            }
        }
    }

}
