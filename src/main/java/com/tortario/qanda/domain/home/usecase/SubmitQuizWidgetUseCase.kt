package com.tortario.qanda.domain.home.usecase

import com.tortario.qanda.domain.home.model.QuizAnswer
import com.tortario.qanda.domain.home.repository.QuizWidgetRepository

/**
 * Passes each answer to QuizWidgetRepository.submitQuizAnswer.
 */
class SubmitQuizWidgetUseCase(
    private val quizWidgetRepository: QuizWidgetRepository
) {
    suspend operator fun invoke(quizAnswer: QuizAnswer) = quizWidgetRepository.submitQuizAnswer(quizAnswer)
}
