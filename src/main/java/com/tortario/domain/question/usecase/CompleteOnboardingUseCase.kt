/*
 * Marks question or chat onboarding finished by setting the matching repository flag to false,
 * synchronously on the caller's thread.
 */
package com.tortario.domain.question.usecase

import questionrepository.QuestionRepository

class CompleteOnboardingUseCase(
    private val repository: QuestionRepository
) {
    enum class Param {
        QUESTION,
        CHAT
    }

    fun complete(param: Param) {
        when (param) {
            Param.QUESTION -> repository.setQuestionOnboarding(false)
            Param.CHAT -> repository.setChatOnboarding(false)
        }
    }
}
