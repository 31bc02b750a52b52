/*
 * Payment methods for questions, each paired with its lowercase string value.
 */
package com.tortario.domain.entity.question

enum class QuestionPaymentType(val value: String) {
    CARD("card"),
    PARENT("parent")
}
