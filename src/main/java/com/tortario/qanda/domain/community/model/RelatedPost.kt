/*
 * One recommended post below a post: its text, its image count and image, its author, and why it
 * was recommended.
 */
package com.tortario.qanda.domain.community.model

data class RelatedPost(
    val id: String,
    val title: String?,
    val content: String?,
    val contentImageCount: Int,
    val contentImageUrl: String?,
    val thumbnailUrl: String,
    val profileImageUrl: String,
    val profileName: String,
    val recommendReason: String,
    val recommendType: String
)
