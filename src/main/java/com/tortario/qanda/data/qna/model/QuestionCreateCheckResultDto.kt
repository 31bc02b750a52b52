/*
 * Kotlinx-serializable data class for the result of a check before creating a question, decoded
 * from its JSON keys.
 */
package com.tortario.qanda.data.qna.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When credit_type is missing from the JSON, creditType decodes as -1.
 */
@Serializable
data class QuestionCreateCheckResultDto(
    @SerialName("total") val total: Int,
    @SerialName("basic") val basic: Int,
    @SerialName("add") val add: Int,
    @SerialName("success") val success: Boolean,
    @SerialName("credit_type") val creditType: Int = -1,
)
