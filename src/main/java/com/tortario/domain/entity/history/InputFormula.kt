package com.tortario.domain.entity.history

import java.io.Serializable

data class InputFormula(
        val id: Int,
        val answer: String,
        val problem: String
) : Serializable {
    // Drops the first and last character of the stored formula before rendering
    val problemForRender: String
        get() = problem.substring(1, problem.lastIndex).let { "\\color{Qanda}{${it}}" }
    /**
     * Trims like problemForRender, so "(12)" becomes "12"; values shorter than two characters
     * throw.
     */
    val answerForRender: String
        get() = answer.substring(1, answer.lastIndex).let { it }
}
