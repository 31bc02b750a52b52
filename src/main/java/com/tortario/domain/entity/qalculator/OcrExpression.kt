package com.tortario.domain.entity.qalculator

data class OcrExpression(
    var id: Int,
    var problem: String,
    var answer: String
) {
    // Drops the first and last character and wraps the rest in a render color tag
    val problemForRender: String
        get() {
            val problem = problem.substring(1, problem.lastIndex)
            return "\\color{Qanda}{$problem}"
        }

    val answerForRender: String
        get() = answer.substring(1, answer.lastIndex)
}
