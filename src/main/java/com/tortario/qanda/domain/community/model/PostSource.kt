package com.tortario.qanda.domain.community.model

/**
 * Where a post written from another screen came from (a search result shared to the community): the
 * source's id and type, sent with the new post.
 */
data class PostSource(
    val sourceId: String?,
    val sourceType: String?
)
