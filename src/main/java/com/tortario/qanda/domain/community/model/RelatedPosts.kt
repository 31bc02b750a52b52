package com.tortario.qanda.domain.community.model

/**
 * The posts recommended below a post, in the server's order.
 */
data class RelatedPosts(
    val posts: List<RelatedPost>
) : Content
