/*
 * Response body whose message has a default, so its key may be absent.
 */
package com.tortario.qanda.data.qna.model

import kotlinx.serialization.Serializable

@Serializable
data class AbuEvaluateResponseDto(
    val message: String = "",
)
