/*
 * Serializable record of a post id and its creation time, both stored as strings.
 */
package com.tortario.qanda.data.community.model

import kotlinx.serialization.Serializable

@Serializable
data class CommunityAcceptInducePopupCacheDto(
    val postId: String,
    val createdAt: String,
)
