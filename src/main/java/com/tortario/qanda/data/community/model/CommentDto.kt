/*
 * Serializable model of a comment, mapping snake_case JSON keys such as like_count and origin_id
 * to camelCase properties, with nested author, image and comment-type models.
 */
package com.tortario.qanda.data.community.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default value; grade, images, deletedAt and accepted also accept null.
 */
@Serializable
data class CommentDto(
    @SerialName("id") val id: String,
    @SerialName("author") val author: AuthorDto,
    @SerialName("grade") val grade: Int?,
    @SerialName("content") val content: String,
    @SerialName("images") val images: List<ImageDto>?,
    @SerialName("liked") val liked: Boolean,
    @SerialName("created_at") val createdAt: String,
    @SerialName("updated_at") val updatedAt: String,
    @SerialName("deleted_at") val deletedAt: String?,
    @SerialName("like_count") val likeCount: Int,
    @SerialName("have_answer") val haveAnswer: Boolean,
    @SerialName("answer_count") val answerCount: Int,
    @SerialName("comment_type") val commentType: TypeDto,
    @SerialName("origin_id") val originId: String,
    @SerialName("accepted") val accepted: Boolean?
) {
    /**
     * Comment kind, encoded as the strings post_comment or answer; any other string fails
     * decoding.
     */
    @Serializable
    enum class TypeDto {
        @SerialName("post_comment") POST_COMMENT,
        @SerialName("answer") ANSWER
    }
}
