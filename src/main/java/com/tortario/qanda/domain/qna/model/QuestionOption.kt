/*
 * Enumerates the question option values that the option repository lists and names.
 */
package com.tortario.qanda.domain.qna.model

enum class QuestionOption {
    NONE, DETAIL, FAST, CONCEPT, USER_INPUT
}
