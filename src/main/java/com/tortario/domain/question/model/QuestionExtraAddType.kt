/*
 * Four extra-add kinds, each paired with a lowercase string value.
 */
package com.tortario.domain.question.model

enum class QuestionExtraAddType(val value: String) {
    TEXT("text"),
    IMAGE("image"),
    BOTH("both"),
    DELETE("delete")
}
