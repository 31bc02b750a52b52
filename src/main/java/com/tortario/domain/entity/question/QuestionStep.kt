/*
 * Question flow steps in declaration order, so ordinals run from START to DONE.
 */
package com.tortario.domain.entity.question

enum class QuestionStep {
    START, GRADE, CURRICULUM, SUB_CURRICULUM, OPTION, DONE
}
