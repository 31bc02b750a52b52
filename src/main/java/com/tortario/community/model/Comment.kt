/*
 * Models either a post comment or an answer, told apart by commentType, with JSON keys set by
 * @SerializedName. Fields are vars, so an instance can be changed in place, for example liked and
 * likeCount.
 */
package com.tortario.community.model

import hr.SerializedName
import java.io.Serializable

/**
 * Timestamps stay raw strings, and haveAnswer and answerCount are separate fields that nothing
 * here keeps consistent.
 */
data class Comment(
    @SerializedName("id")
    var id: String,

    @SerializedName("author")
    var author: Author,

    @SerializedName("grade")
    var grade: Int? = null,

    @SerializedName("content")
    var content: String,

    @SerializedName("images")
    var imageResponseUrls: List<ImageResponse>? = null,

    @SerializedName("liked")
    var liked: Boolean,

    @SerializedName("created_at")
    var createdAt: String,

    @SerializedName("updated_at")
    var updatedAt: String,

    @SerializedName("deleted_at")
    var deletedAt: String? = null,

    @SerializedName("like_count")
    var likeCount: Int,

    @SerializedName("have_answer")
    var haveAnswer: Boolean,

    @SerializedName("answer_count")
    var answerCount: Int,

    @SerializedName("comment_type")
    var commentType: CommentType,

    @SerializedName("origin_id")
    var originId: String
) : Serializable
