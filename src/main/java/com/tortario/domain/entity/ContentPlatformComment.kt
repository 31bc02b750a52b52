/*
 * Models one comment on the content platform as Gson reads it from JSON, with its source and tag
 * source, text, time, like state and latest reply, which is itself a comment. Most fields are
 * read-only after deserialization. The like count, the like flag and two client-side flags can be
 * changed, and all of them take part in equals and hashCode.
 */
package com.tortario.domain.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

class ContentPlatformComment : Serializable {
    @SerializedName("id")
    var id: Int = 0
        private set

    @SerializedName("source")
    var source: CommentSource? = null
        private set

    @SerializedName("tag_source")
    var tagSource: CommentSource? = null
        private set

    @SerializedName("text")
    var text: String? = null
        private set

    @SerializedName("created_at")
    var createdAt: Date? = null
        private set

    /**
     * Has a public setter, unlike its neighbours, so the count can be adjusted in place. Changing
     * it also changes the result of equals and hashCode.
     */
    @SerializedName("like_count")
    var likeCount: Int? = null

    @SerializedName("is_liked")
    private var isLiked: Boolean? = null
    /**
     * Read-write wrapper over the private isLiked backing field, which keeps the JSON key on the
     * field itself.
     */
    var twIsLiked: Boolean?
        get() = isLiked
        set(value) {
            isLiked = value
        }

    /**
     * Equality and hashing recurse into this nested comment, so comparing two comments walks down
     * their reply chains.
     */
    @SerializedName("last_reply_comment")
    var lastReplyComment: ContentPlatformComment? = null
        private set

    @JvmField
    var isParentComment: Boolean = false

    @JvmField
    var isDeleted: Boolean = false

    @SerializedName("reply_comment_count")
    var replyCommentCount: Int? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContentPlatformComment) return false

        if (id != other.id) return false
        if (source != other.source) return false
        if (tagSource != other.tagSource) return false
        if (text != other.text) return false
        if (createdAt != other.createdAt) return false
        if (likeCount != other.likeCount) return false
        if (isLiked != other.isLiked) return false
        if (replyCommentCount != other.replyCommentCount) return false
        if (lastReplyComment != other.lastReplyComment) return false
        if (isParentComment != other.isParentComment) return false
        if (isDeleted != other.isDeleted) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + (source?.hashCode() ?: 0)
        result = 31 * result + (tagSource?.hashCode() ?: 0)
        result = 31 * result + text.hashCode()
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + likeCount.hashCode()
        result = 31 * result + isLiked.hashCode()
        result = 31 * result + replyCommentCount.hashCode()
        result = 31 * result + lastReplyComment.hashCode()
        result = 31 * result + (if (isParentComment) 1 else 0)
        result = 31 * result + (if (isDeleted) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "ContentPlatformComment(" +
                "id=$id, source=$source, tagSource=$tagSource, text=$text, createdAt=$createdAt, " +
                "likeCount=$likeCount, isLiked=$isLiked, replyCommentCount=$replyCommentCount, " +
                "lastReplyComment=$lastReplyComment, isParentComment=$isParentComment, isDeleted=$isDeleted)"
    }


}
