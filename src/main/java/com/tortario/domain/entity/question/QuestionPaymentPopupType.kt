/*
 * Popup kinds shown around question payment, each with a lowercase string value.
 */
package com.tortario.domain.entity.question

enum class QuestionPaymentPopupType(val value: String) {
    MISSION("mission"),
    PAYMENT("payment")
}
