package com.tortario.qanda.data.qna.model

import bu.d_2
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both keys are required to decode, and "created_at" needs a serializer for d_2.
 */
@Serializable
data class AnswerRejectResultDto(
    val reason: String,
    @SerialName("created_at")
    val createdAt: d_2,
)
