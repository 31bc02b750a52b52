/*
 * Matching modes for a question, each mapped to a fixed integer code.
 */
package com.tortario.domain.entity.question

enum class QuestionMatchingType(val value: Int) {
    NORMAL(0),
    FAST(1),
    PICK(2)
}
