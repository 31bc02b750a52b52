package com.tortario.qanda.data.qna.model

import kotlinx.datetime.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both keys are required to decode, and "created_at" is an ISO-8601 instant.
 */
@Serializable
data class AnswerRejectResultDto(
    val reason: String,
    @SerialName("created_at")
    val createdAt: Instant,
)
