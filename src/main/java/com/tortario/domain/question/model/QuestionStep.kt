/*
 * Six question steps, from START to DONE, that carry no attached values.
 */
package com.tortario.domain.question.model

enum class QuestionStep {
    START, GRADE, CURRICULUM, SUB_CURRICULUM, OPTION, DONE
}
