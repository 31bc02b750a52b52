/*
 * Maps a screen mark back to a grading result. ERROR and NONE both become UNSPECIFIED, so the
 * difference between them is lost on the way back.
 */
@file:JvmName("AnswerItemModelKt")

package com.tortario.qanda.problemsolving.answer.model

import com.tortario.qanda.domain.schoolexam.model.GradingResult

internal fun MarkResult.toGradingResult() = when(this) {
    MarkResult.NONE -> GradingResult.UNSPECIFIED
    MarkResult.CORRECT_ANSWER -> GradingResult.CORRECT
    MarkResult.WRONG_ANSWER -> GradingResult.INCORRECT
    MarkResult.ERROR -> GradingResult.UNSPECIFIED
}
