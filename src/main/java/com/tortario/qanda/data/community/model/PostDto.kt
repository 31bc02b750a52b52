/*
 * One community post decoded from JSON by kotlinx.serialization, with snake_case keys mapped onto
 * camelCase properties through SerialName; nullable fields accept JSON null.
 */
package com.tortario.qanda.data.community.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so with default Json settings every key must appear in the input,
 * nullable ones included, or decoding fails.
 */
@Serializable
data class PostDto(
    val id: String,
    val author: AuthorDto,
    val content: String,
    val grade: Int?,
    val subject: TopicSubjectDto?,
    val topic: TopicSubjectDto,
    val hashTags: List<String>?,
    val images: List<ImageDto>?,
    val liked: Boolean,
    val popular: Boolean?,
    @SerialName("created_at")
    val createdAt: String,
    @SerialName("updated_at")
    val updatedAt: String,
    @SerialName("view_count")
    val viewCount: Int,
    @SerialName("like_count")
    val likeCount: Int,
    val comment: CommentDto?,
    @SerialName("comment_count")
    val commentCount: Int,
    val accepting: Boolean?,
    @SerialName("accepted_solution")
    val acceptedSolution: CommentDto?,
    val title: String?,
)
