/*
 * Ways a question can be created, each tagged with an integer code.
 */
package com.tortario.domain.entity

enum class QuestionCreateType(value: Int) {
    COIN(4), QUESTION_CREDIT(3), FREE_QUESTION(12), MEMBERSHIP(21)
    , FRANCHISE_WIFI_QUESTION(22), FRANCHISE_MEMBERSHIP(23)
}
