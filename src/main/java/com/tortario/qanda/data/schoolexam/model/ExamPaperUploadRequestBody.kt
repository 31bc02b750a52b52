/*
 * Kotlinx-serializable request body that sends a paper recruitment ID with lists of problem and
 * answer image keys.
 */
package com.tortario.qanda.data.schoolexam.model

import kotlinx.serialization.Serializable

@Serializable
data class ExamPaperUploadRequestBody(
    val paperRecruitmentId: String,
    val problemImageKeys: List<String>,
    val answerImageKeys: List<String>
)
