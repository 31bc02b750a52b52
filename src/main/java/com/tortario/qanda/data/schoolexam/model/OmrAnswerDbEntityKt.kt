/*
 * Resolves a stored answer's marked state: earlier CORRECT or WRONG verdicts stand, CHOICE answers
 * are compared with the expected choices, and text answers depend on sub-field position.
 */
package com.tortario.qanda.data.schoolexam.model

import com.tortario.qanda.data.schoolexam.mapper.toChoiceSet
import com.tortario.qanda.data.schoolexam.model.OmrAnswerDbEntity.MarkedState
import com.tortario.qanda.domain.schoolexam.model.AnswerEntity

fun OmrAnswerDbEntity.resolveMarkedState(
    answer: AnswerEntity,
    isLastSubField: Boolean
): MarkedState = when {
    markedState == MarkedState.CORRECT_ANSWER || markedState == MarkedState.WRONG_ANSWER -> markedState
    type == "CHOICE" -> try {
        when {
            // Missing choices count as wrong, not as an error.
            choices == null -> MarkedState.WRONG_ANSWER
            choices == answer.answer.toChoiceSet() -> MarkedState.CORRECT_ANSWER
            else -> MarkedState.WRONG_ANSWER
        }
    } catch (ignore: Exception) {
        // Exceptions during comparison become ERROR instead of propagating.
        MarkedState.ERROR
    }
    type == "SHORT_ANSWER" || type == "ESSAY" -> {
        when {
            isLastSubField -> MarkedState.NONE
            else -> MarkedState.WRONG_ANSWER
        }
    }
    else -> throw IllegalStateException()
}
