/*
 * Six steps in declared order, from START to DONE.
 */
package com.tortario.qanda.domain.qna.model

enum class QuestionStep {
    START, GRADE, CURRICULUM, SUB_CURRICULUM, OPTION, DONE
}
