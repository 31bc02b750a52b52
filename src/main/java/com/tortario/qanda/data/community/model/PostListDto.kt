/*
 * One page of decoded posts, with optional next and previous page links and an optional total
 * count.
 */
package com.tortario.qanda.data.community.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PostListDto(
    val posts: List<PostDto>,
    @SerialName("next")
    val nextPage: String?,
    @SerialName("previous")
    val previousPage: String?,
    @SerialName("total_count")
    val totalCount: Int?,
) {
    /**
     * Builds a page holding only posts, with both links and the total set to null.
     */
    constructor(posts: List<PostDto>) : this(posts, null, null, null)
}
