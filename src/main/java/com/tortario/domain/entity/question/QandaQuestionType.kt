/*
 * Three constants, each with a description string and integer value 1 to 3.
 */
package com.tortario.domain.entity.question

enum class QandaQuestionType(val description: String, val value: Int) {
    BQ("barista_question", 1),
    CQ("captured_question", 2),
    TQ("typed_question", 3)
}
