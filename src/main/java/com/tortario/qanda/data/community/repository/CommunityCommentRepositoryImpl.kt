/*
 * Maps the comment repository interface onto remote comment API calls. Each method converts domain
 * parameters to DTOs where needed, issues one call and suspends on await. Returned bodies become
 * Comment objects, and failures surface to the caller as exceptions.
 */
package com.tortario.qanda.data.community.repository

import com.tortario.qanda.data.community.model.AcceptParamsDto
import com.tortario.qanda.data.community.model.CommentParamsDto
import com.tortario.qanda.data.community.model.mapToDto
import com.tortario.qanda.data.community.model.toComment
import com.tortario.qanda.data.community.source.remote.CommunityCommentApi
import com.tortario.qanda.domain.community.model.AcceptParams
import com.tortario.qanda.domain.community.model.Comment
import com.tortario.qanda.domain.community.model.CommentParams
import com.tortario.qanda.domain.community.repository.CommunityCommentRepository
import javax.inject.Inject
import retrofit2.await

class CommunityCommentRepositoryImpl @Inject constructor(
        private val commentApi: CommunityCommentApi
) : CommunityCommentRepository {

    override suspend fun deleteComment(commentId: String) {
        commentApi.deleteComment(commentId).await()
    }

    override suspend fun createComment(postId: String, params: CommentParams): Comment {
        // A null image list stays null in the DTO rather than becoming an empty list.
        return commentApi.writeComment(postId, CommentParamsDto(
                content = params.content,
                images = params.images?.mapToDto()
        )).await().toComment()
    }

    /**
     * The post id may be null and is passed to the API unchanged. Only the comment id from the
     * params goes into the body.
     */
    override suspend fun acceptComment(postId: String?, params: AcceptParams) {
        commentApi.acceptComment(postId, AcceptParamsDto(params.commentId)).await()
    }

    override suspend fun unlikeComment(commentId: String) {
        commentApi.cancelLikeComment(commentId).await()
    }

    override suspend fun getComment(commentId: String): Comment {
        return commentApi.getComment(commentId).await().toComment()
    }

    override suspend fun updateComment(commentId: String, params: CommentParams): Comment {
        // An update goes through writeAnswer keyed by the comment id and sends the same DTO shape
        // as createComment.
        return commentApi.writeAnswer(commentId, CommentParamsDto(
                content = params.content,
                images = params.images?.mapToDto()
        )).await().toComment()
    }

    /**
     * Liking and unliking are separate endpoints. Each returns nothing, so the caller must refetch
     * the comment to see new counts.
     */
    override suspend fun likeComment(commentId: String) {
        commentApi.likeComment(commentId).await()
    }
}
