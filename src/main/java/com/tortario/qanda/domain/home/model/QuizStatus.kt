/*
 * Gives a quiz one of two states: solved or not yet solved.
 */
package com.tortario.qanda.domain.home.model

enum class QuizStatus {
    Solved,
    UnSolved
}
