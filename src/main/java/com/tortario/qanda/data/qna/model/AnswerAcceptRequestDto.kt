/*
 * Request body with a rating, a nullable review message under review_message, and a teacher_block
 * flag.
 */
package com.tortario.qanda.data.qna.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AnswerAcceptRequestDto(
    val rating: Int,
    @SerialName("review_message")
    val reviewMessage: String?,
    @SerialName("teacher_block")
    val teacherBlock: Boolean,
)
