/*
 * Two payment kinds, each carrying its lowercase string value.
 */
package com.tortario.domain.question.model

enum class QuestionPaymentType(val value: String) {
    CARD("card"),
    PARENT("parent")
}
