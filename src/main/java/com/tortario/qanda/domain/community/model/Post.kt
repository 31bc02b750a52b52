package com.tortario.qanda.domain.community.model

/**
 * A community post, as PostDto carries it and PostParcel passes it between screens. The fields
 * that a screen updates in place (content, topic, images, likes, counts, comment) are var.
 */
data class Post(
    val id: String,
    val author: Author,
    var content: String,
    val grade: Int?,
    var subject: TopicSubject?,
    var topic: TopicSubject,
    var hashTags: List<String>?,
    var images: List<Image>?,
    var liked: Boolean,
    val popular: Boolean?,
    val createdAt: String,
    var updatedAt: String,
    var viewCount: Int,
    var likeCount: Int,
    var comment: Comment?,
    var commentCount: Int,
    val accepting: Boolean?,
    val acceptedSolution: Comment?,
    val title: String?
) : Content
