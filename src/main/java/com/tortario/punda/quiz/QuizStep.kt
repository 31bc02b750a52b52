/*
 * Enumerates three quiz stages in declaration order, with no attached data.
 */
package com.tortario.punda.quiz

enum class QuizStep {
    SHOW_NEXT_QUIZ, OPEN_QUIZ, SOLVING_QUIZ
}
