/*
 * Holds one page of comments decoded by kotlinx.serialization, with nullable page values read from
 * the JSON keys next and previous.
 */
package com.tortario.qanda.data.community.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CommentListDto(
    val comments: List<CommentDto>,
    @SerialName("next")
    val nextPage: String?,
    @SerialName("previous")
    val previousPage: String?
)
