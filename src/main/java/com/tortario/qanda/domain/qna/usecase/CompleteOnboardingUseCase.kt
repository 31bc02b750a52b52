/*
 * Marks question or chat onboarding complete by sending the chosen Param to the matching
 * QnaRepository call, without suspending.
 */
package com.tortario.qanda.domain.qna.usecase

import com.tortario.qanda.domain.qna.repository.QnaRepository
import javax.inject.Inject

class CompleteOnboardingUseCase @Inject constructor(
    private val repository: QnaRepository
) {
    enum class Param {
        QUESTION,
        CHAT
    }

    fun execute(param: Param) {
        when (param) {
            Param.QUESTION -> repository.completeQuestionOnboarding()
            Param.CHAT -> repository.completeChatOnboarding()
        }
    }
}
