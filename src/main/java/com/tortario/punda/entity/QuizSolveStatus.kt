/*
 * Holds the time spent on one question and its current answer, both mutable.
 */
package com.tortario.punda.entity

import java.io.Serializable

data class QuizSolveStatus(
    val trackQuestion: QuizQuestion,
    var elapsed: Long,
    var answer: String?
) : Serializable
