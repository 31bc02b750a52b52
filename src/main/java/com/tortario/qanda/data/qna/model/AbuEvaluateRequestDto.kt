/*
 * Request body pairing an integer rating with a message serialized under the JSON key
 * review_message.
 */
package com.tortario.qanda.data.qna.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AbuEvaluateRequestDto(
    val rating: Int,
    @SerialName("review_message")
    val message: String,
)
