/*
 * Pairs each way of creating a question with a fixed integer code; the codes are not in numeric
 * order.
 */
package com.tortario.qanda.domain.shop.model

enum class QuestionCreateType(val value: Int) {
    COIN(4),
    QUESTION_CREDIT(3),
    FREE_QUESTION(12),
    UNLIMITED_QUESTION(21),
    FRANCHISE_WIFI_QUESTION(22),
    FRANCHISE_MEMBERSHIP(23)
}
