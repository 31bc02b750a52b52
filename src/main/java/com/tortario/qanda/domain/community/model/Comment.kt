/*
 * One model serves both post comments and answers, and commentType tells them apart. The like,
 * answer, deletion and acceptance fields are var, so they can be changed in place.
 */
package com.tortario.qanda.domain.community.model

data class Comment(
    val id: String,
    val author: Author,
    val grade: Int?,
    val content: String,
    val images: List<Image>?,
    var liked: Boolean,
    val createdAt: String,
    val updatedAt: String,
    var deletedAt: String?,
    var likeCount: Int,
    var haveAnswer: Boolean,
    var answerCount: Int,
    val commentType: Comment.Type,
    val originId: String,
    var accepted: Boolean?
) : Content {
    /**
     * Stored in commentType and used to tell post comments from answers.
     */
    enum class Type {
        POST_COMMENT,
        ANSWER
    }
}
