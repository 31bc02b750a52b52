package com.tortario.qanda.domain.home.usecase

import com.tortario.qanda.domain.home.repository.QuizWidgetRepository

/**
 * Holds only the repository. Answers go through QuizWidgetRepository.submitQuizAnswer.
 */
class SubmitQuizWidgetUseCase(
    private val quizWidgetRepository: QuizWidgetRepository
)
