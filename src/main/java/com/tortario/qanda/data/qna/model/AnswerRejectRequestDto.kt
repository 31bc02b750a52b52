/*
 * Request body carrying one reason string, which has no default value.
 */
package com.tortario.qanda.data.qna.model

import kotlinx.serialization.Serializable

@Serializable
data class AnswerRejectRequestDto(
    val reason: String
)
