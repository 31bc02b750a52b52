/*
 * Assigns each question creation source an integer value; the codes are neither consecutive nor in
 * declaration order.
 */
package com.tortario.domain.shop.model

enum class QuestionCreateType(val value: Int) {
    COIN(4),
    QUESTION_CREDIT(3),
    FREE_QUESTION(12),
    MEMBERSHIP(21),
    FRANCHISE_WIFI_QUESTION(22),
    FRANCHISE_MEMBERSHIP(23);
}
