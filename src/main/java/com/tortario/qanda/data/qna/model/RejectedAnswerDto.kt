/*
 * Holds a rejected answer decoded from snake_case JSON keys by kotlinx.serialization.
 */
package com.tortario.qanda.data.qna.model

import kotlinx.datetime.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so every key is required; rejected_question carries only an id, not a
 * nested question.
 */
@Serializable
data class RejectedAnswerDto(
    @SerialName("id")
    val id: Long,
    @SerialName("rating")
    val rating: Int,
    @SerialName("reject_reason")
    val rejectReason: String,
    @SerialName("rejected_at")
    val rejectedAt: Instant,
    @SerialName("rejected_question")
    val rejectedQuestionId: Long,
    @SerialName("satisfaction")
    val satisfaction: Int
)
