/*
 * Makes quiz answer submission an injectable use case that callers invoke like a function.
 */
package com.tortario.qanda.domain.home.usecase

import com.tortario.qanda.domain.home.model.QuizAnswer
import com.tortario.qanda.domain.home.repository.QuizWidgetRepository
import javax.inject.Inject

/**
 * Passes each answer to QuizWidgetRepository.submitQuizAnswer.
 */
class SubmitQuizWidgetUseCase @Inject constructor(
    private val quizWidgetRepository: QuizWidgetRepository
) {
    /**
     * The repository's result and any exception go straight back to the caller, with no wrapping.
     */
    suspend operator fun invoke(quizAnswer: QuizAnswer) = quizWidgetRepository.submitQuizAnswer(quizAnswer)
}
