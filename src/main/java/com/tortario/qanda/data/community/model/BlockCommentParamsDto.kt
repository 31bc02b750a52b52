/*
 * Serializable request body naming the comment to block as comment_id.
 */
package com.tortario.qanda.data.community.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BlockCommentParamsDto(
    @SerialName("comment_id")
    val id: String,
)
