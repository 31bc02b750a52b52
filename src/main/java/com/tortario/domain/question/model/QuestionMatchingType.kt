/*
 * Three matching kinds whose integer codes 0, 1 and 2 follow declaration order.
 */
package com.tortario.domain.question.model

enum class QuestionMatchingType(val value: Int) {
    NORMAL(0),
    FAST(1),
    PICK(2)
}
