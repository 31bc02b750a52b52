/*
 * Turns a submission into an OMR answer-sheet item at the given index, with the item kind picked
 * by answer type; any type other than choice or short answer throws.
 */
@file:JvmName("AssignmentSubmissionUiModelKt")

package com.tortario.qanda.academy.note.ui

import com.tortario.qanda.domain.schoolexam.model.AnswerType
import com.tortario.qanda.problemsolving.omr.list.OmrObjectiveAnswerItem

fun AssignmentSubmissionUiModel.toOmrObjectiveAnswerItem(idx: Int): OmrObjectiveAnswerItem =
    when (answerType) {
        // Choice answers are one-based numeric strings turned into a zero-based set, so "1" and
        // "3" become {0, 2}; non-numeric text throws.
        AnswerType.CHOICE -> OmrObjectiveAnswerItem.FiveObjective(
            problem,
            idx,
            userUnknown,
            answers.map { it.toInt() - 1 }.toSet()
        )
        AnswerType.SHORT_ANSWER -> OmrObjectiveAnswerItem.NumberSubjective(
            problem,
            idx,
            userUnknown,
            inputNumber = answers.firstOrNull().orEmpty()
        )
        else -> error("not supported type: $answerType")
    }
