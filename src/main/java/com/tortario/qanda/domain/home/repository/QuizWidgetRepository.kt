/*
 * Contract for submitting one QuizAnswer from a coroutine; SubmitQuizWidgetUseCase calls it.
 */
package com.tortario.qanda.domain.home.repository

import com.tortario.qanda.domain.home.model.QuizAnswer

interface QuizWidgetRepository {
    suspend fun submitQuizAnswer(quizAnswer: QuizAnswer)
}
