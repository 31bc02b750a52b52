/*
 * Converts a domain grading result into the mark shown for an answer: not submitted counts as
 * wrong, unspecified and ungraded give NONE, and any other value gives ERROR.
 */
package com.tortario.qanda.schoolexam.answer.mapper

import com.tortario.qanda.domain.schoolexam.model.GradingResult
import com.tortario.qanda.schoolexam.answer.model.MarkResult

fun GradingResult.toMarkResult(): MarkResult = when (this) {
    GradingResult.GRADING_UNSPECIFIED -> MarkResult.NONE
    GradingResult.CORRECT -> MarkResult.CORRECT_ANSWER
    GradingResult.INCORRECT -> MarkResult.WRONG_ANSWER
    GradingResult.NOT_SUBMITTED -> MarkResult.WRONG_ANSWER
    GradingResult.UNGRADED -> MarkResult.NONE
    else -> MarkResult.ERROR
}
