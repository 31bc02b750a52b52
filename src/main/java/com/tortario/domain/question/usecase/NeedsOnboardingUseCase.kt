/*
 * Tells whether onboarding is still needed for questions or for chat by passing the request to the
 * matching repository check.
 */
package com.tortario.domain.question.usecase

import question.QuestionRepository

class NeedsOnboardingUseCase(
    private val repository: QuestionRepository
) {
    enum class Param {
        QUESTION, CHAT
    }

    /**
     * Runs on the caller's thread with no dispatcher switch or Result wrapping, unlike the other
     * use cases here.
     */
    operator fun invoke(param: Param): Boolean = when (param) {
        Param.QUESTION -> repository.isQuestionOnboardingNeeded()
        Param.CHAT -> repository.isChatOnboardingNeeded()
    }
}
