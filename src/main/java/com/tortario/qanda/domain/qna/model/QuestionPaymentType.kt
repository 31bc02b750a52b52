/*
 * Payment types for a question, each paired with its lowercase string value.
 */
package com.tortario.qanda.domain.qna.model

enum class QuestionPaymentType(val value: String) {
    CARD(value = "card"),
    PARENT(value = "parent")
}
