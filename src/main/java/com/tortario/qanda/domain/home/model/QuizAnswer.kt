/*
 * Pairs a quiz id with the id of the chosen answer.
 */
package com.tortario.qanda.domain.home.model

data class QuizAnswer(
    val quizId: String,
    val choiceId: String,
)
