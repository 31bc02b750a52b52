/*
 * Serializable request body naming the comment to accept as comment_id.
 */
package com.tortario.qanda.data.community.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AcceptParamsDto(
    @SerialName("comment_id")
    val commentId: String,
)
