/*
 * Marks a quiz answer with one of exactly two outcomes: correct or wrong.
 */
package com.tortario.qanda.domain.home.model

enum class QuizAnswerStatus {
    Correct, Wrong
}
