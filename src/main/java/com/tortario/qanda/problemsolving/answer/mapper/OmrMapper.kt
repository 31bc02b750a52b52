/*
 * Creates a blank OMR input row for a problem, with userUnknown false. Choice problems become a
 * FiveObjective with nothing checked, and short-answer problems become a NumberSubjective with
 * empty input.
 */
package com.tortario.qanda.problemsolving.answer.mapper

import com.tortario.qanda.domain.schoolexam.model.AnswerType
import com.tortario.qanda.domain.schoolexam.model.SingleProblem
import com.tortario.qanda.problemsolving.omr.list.OmrObjectiveAnswerItem

internal fun SingleProblem.ProblemInfo.toOmrObjectiveAnswerItem(): OmrObjectiveAnswerItem =
    when (answerType) {
        AnswerType.CHOICE       -> {
            OmrObjectiveAnswerItem.FiveObjective(
                name,
                problemNumber,
                userUnknown = false,
                checkedIndex = emptySet()
            )
        }
        AnswerType.SHORT_ANSWER -> {
            OmrObjectiveAnswerItem.NumberSubjective(
                name,
                problemNumber,
                userUnknown = false,
                inputNumber = ""
            )
        }
        else                    -> {
            // Essays and any other type have no OMR row, so mapping them throws
            // IllegalStateException.
            error("not supported type: $answerType")
        }
    }
