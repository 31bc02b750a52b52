/*
 * Input for writing a comment, where both the text and the images may be null.
 */
package com.tortario.qanda.domain.community.model

data class CommentParams(
    val content: String?,
    val images: List<Image>?
)
