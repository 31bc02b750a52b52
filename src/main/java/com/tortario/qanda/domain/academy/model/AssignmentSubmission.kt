package com.tortario.qanda.domain.academy.model

import com.tortario.qanda.domain.schoolexam.model.AnswerType
import com.tortario.qanda.domain.schoolexam.model.Metadata

data class AssignmentSubmission(
    val name: String,
    val problem: String,
    val answers: List<String>,
    val duration: String? = null,
    val answerType: AnswerType,
    val metadata: Metadata,
    val createdTime: String? = null,
    val updateTime: String? = null
) {
    constructor(
        problem: String,
        answerType: AnswerType
    ):this("", problem, emptyList(), null, answerType, Metadata(false), null, null)
}
