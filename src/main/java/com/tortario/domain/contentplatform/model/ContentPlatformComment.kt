/*
 * Holds a comment with its source, its tagged source, its like state and its reply count. It nests
 * itself through lastReplyComment, so a reply carries the same fields.
 */
package com.tortario.domain.contentplatform.model

import java.io.Serializable
import java.util.Date
import mq.c_2

/**
 * likeCount, isLiked, isParentComment and isDeleted are var, so they can change in place. The last
 * two default to false and have no c_2 key. Changing any of them alters equals and hashCode, so do
 * not mutate a comment held as a hash key.
 */
data class ContentPlatformComment(
    @c_2("id")
    val id: Int,

    @c_2("source")
    val source: CommentSource?,

    @c_2("tag_source")
    val tagSource: CommentSource?,

    @c_2("text")
    val text: String?,

    @c_2("created_at")
    val createdAt: Date?,

    @c_2("like_count")
    var likeCount: Int?,

    @c_2("is_liked")
    var isLiked: Boolean?,

    @c_2("reply_comment_count")
    val replyCommentCount: Int?,

    // 서버에서 받아온 마지막 답글
    @c_2("last_reply_comment")
    val lastReplyComment: ContentPlatformComment?,

    /** 부모 댓글로 표시되는지 여부 */
    var isParentComment: Boolean = false,

    /** 삭제된 댓글인지 여부 */
    var isDeleted: Boolean = false,
) : Serializable
