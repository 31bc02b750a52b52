/*
 * Holds one problem's submission: the chosen answers as strings, the time spent, the answer type
 * and two flags.
 */
package com.tortario.qanda.academy.note.ui

import com.tortario.qanda.domain.schoolexam.model.AnswerType

data class AssignmentSubmissionUiModel(
    val name: String,
    val problem: String,
    // 선택한 정답
    val answers: List<String>,
    val duration: Long,
    val answerType: AnswerType,
    val userUnknown: Boolean,
    val updateFlag: Boolean
)
