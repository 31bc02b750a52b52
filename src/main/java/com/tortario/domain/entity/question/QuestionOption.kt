/*
 * Option choices for a question; these constants carry no wire value.
 */
package com.tortario.domain.entity.question

enum class QuestionOption {
    NONE, DETAIL, FAST, CONCEPT, USER_INPUT
}
