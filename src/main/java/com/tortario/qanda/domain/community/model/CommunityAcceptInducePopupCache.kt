/*
 * Pairs a post id with a creation time kept as a string.
 */
package com.tortario.qanda.domain.community.model

data class CommunityAcceptInducePopupCache(
    val postId: String,
    val createdAt: String
)
