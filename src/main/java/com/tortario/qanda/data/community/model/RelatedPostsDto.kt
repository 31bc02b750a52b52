/*
 * Wraps a list of related posts, read from the JSON key related_posts.
 */
package com.tortario.qanda.data.community.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RelatedPostsDto(
    @SerialName("related_posts")
    val posts: List<RelatedPostDto>
)
