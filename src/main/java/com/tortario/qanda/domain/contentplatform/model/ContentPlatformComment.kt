/*
 * Holds one comment decoded with kotlinx.serialization, mapping snake_case JSON keys through
 * SerialName and the timestamp through JvmInstantSerializer. The type nests itself through
 * lastReplyComment, so a comment can carry its latest reply.
 */
package com.tortario.qanda.domain.contentplatform.model

import java.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * The two Transient flags are never read from or written to JSON and default to false;
 * java.io.Serializable also allows Java serialization.
 */
@Serializable
data class ContentPlatformComment(
    var id: Int,
    var source: CommentSource?,
    @SerialName("tag_source")
    var tagSource: CommentSource?,
    var text: String?,
    @SerialName("created_at")
    @Serializable(JvmInstantSerializer::class)
    var createdAt: Instant?,
    @SerialName("like_count")
    var likeCount: Int?,
    @SerialName("is_liked")
    var isLiked: Boolean?,
    @SerialName("reply_comment_count")
    var replyCommentCount: Int?,
    @SerialName("last_reply_comment")
    var lastReplyComment: ContentPlatformComment?,
    @Transient var isParentComment: Boolean = false,
    @Transient var isDeleted: Boolean = false,
) : java.io.Serializable
