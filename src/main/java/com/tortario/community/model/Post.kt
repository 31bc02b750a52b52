/*
 * Holds one community post as a serializable value, including its author and topic, its optional
 * tags, images and attached comment, and its counters and like state. Equality, hashing and the
 * text form all read every field, so two posts match only when all fifteen values match.
 */
package com.tortario.community.model

import hr.c_2
import java.io.Serializable

class Post : Serializable {
    @c_2("id")
    val id: String = ""

    @c_2("author")
    lateinit var author: Author
        private set

    @c_2("content")
    val content: String = ""

    @c_2("grade")
    private var grade: Int? = null

    @c_2("subject")
    val subject: TopicSubject? = null

    @c_2("topic")
    lateinit var topic: TopicSubject
        private set

    @c_2("hashTags")
    private var hashTags: List<String>? = null

    @c_2("images")
    val images: List<ImageResponse>? = null

    /**
     * Mutable yet part of equals and hashCode, so toggling a like on a post held in a hash set, or
     * used as a map key, changes its hash there; likeCount behaves the same way.
     */
    @c_2("liked")
    var isLiked: Boolean = false

    @c_2("created_at")
    val createdAt: String = ""

    @c_2("updated_at")
    val updatedAt: String = ""

    @c_2("view_count")
    private var viewCount: Int = 0

    @c_2("like_count")
    var likeCount: Int = 0

    @c_2("comment")
    val comment: Comment? = null

    @c_2("comment_count")
    val commentCount: Int = 0

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Post) return false
        val other1: Post = other

        if (this.id != other1.id) return false
        if (this.author != other1.author) return false
        if (this.content != other1.content) return false
        if (this.grade != other1.grade) return false
        if (this.subject != other1.subject) return false
        if (this.topic != other1.topic) return false
        if (this.hashTags != other1.hashTags) return false
        if (this.images != other1.images) return false
        if (this.isLiked != other1.isLiked) return false
        if (this.createdAt != other1.createdAt) return false
        if (this.updatedAt != other1.updatedAt) return false
        if (this.viewCount != other1.viewCount) return false
        if (this.likeCount != other1.likeCount) return false
        if (this.comment != other1.comment) return false
        if (this.commentCount != other1.commentCount) return false
        return true
    }

    /**
     * Each step multiplies the running value by 31 and adds the next field's hash, wrapping on Int
     * overflow; null fields add 0 and isLiked adds 1 or 0. With an id hash of 5 and an author hash
     * of 2, two steps give 5*31+2 = 157.
     */
    override fun hashCode(): Int = run {
        var result = id.hashCode()

        result = result * 31 + author.hashCode()

        result = result * 31 + content.hashCode()

        result = result * 31 + grade.hashCode()

        result = result * 31 + subject.hashCode()

        result = result * 31 + topic.hashCode()

        result = result * 31 + hashTags.hashCode()

        result = result * 31 + images.hashCode()

        result = result * 31 + (if (isLiked) 1 else 0)

        result = result * 31 + createdAt.hashCode()

        result = result * 31 + updatedAt.hashCode()

        result = result * 31 + viewCount.hashCode()

        result = result * 31 + likeCount.hashCode()

        result = result * 31 + comment.hashCode()

        result = result * 31 + commentCount.hashCode()

        result
    }

    /**
     * Prints images under the label imageResponseUrls; author, topic and comment appear through
     * their own toString.
     */
    override fun toString(): String = "Post(id=$id, author=$author, content=$content, grade=$grade, subject=$subject, " +
        "topic=$topic, hashTags=$hashTags, imageResponseUrls=$images, liked=$isLiked, createdAt=$createdAt, " +
        "updatedAt=$updatedAt, " +
        "viewCount=$viewCount, likeCount=$likeCount, comment=$comment, commentCount=$commentCount)"
}
