/*
 * Kinds of extra content added to a question, each with its wire string.
 */
package com.tortario.domain.entity.question

enum class QuestionExtraAddType(val value: String) {
    TEXT("text"),
    IMAGE("image"),
    BOTH("both"),
    DELETE("delete")
}
