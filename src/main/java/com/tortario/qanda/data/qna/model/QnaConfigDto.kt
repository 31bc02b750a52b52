/*
 * Holds the student and teacher QnA page URLs for kotlinx.serialization.
 */
package com.tortario.qanda.data.qna.model

import kotlinx.serialization.Serializable

@Serializable
data class QnaConfigDto(
    val qnaStudentPageUrl: String,
    val qnaTeacherPageUrl: String
)
