/*
 * Holds a comment in Parcelable form for Android bundles; Parcelize generates the parceling code
 * from the constructor properties.
 */
package com.tortario.qanda.community.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * commentType holds the ordinal of a Comment.Type, as written by toCommentParcel.
 */
@Parcelize
data class CommentParcel(
    val id: String,
    val author: AuthorParcel,
    val grade: Int?,
    val content: String,
    val images: List<ImageParcel>?,
    var liked: Boolean,
    val createdAt: String,
    val updatedAt: String,
    var deletedAt: String?,
    var likeCount: Int,
    var haveAnswer: Boolean,
    var answerCount: Int,
    val commentType: Int,
    val originId: String,
    val accepted: Boolean?,
) : Parcelable
