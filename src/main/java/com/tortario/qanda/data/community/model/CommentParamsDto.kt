/*
 * Serializable comment body of text and images; either field may be null.
 */
package com.tortario.qanda.data.community.model

import kotlinx.serialization.Serializable

@Serializable
data class CommentParamsDto(
    val content: String?,
    val images: List<ImageDto>?
)
