/*
 * Suspending contract for comments: create one under a post, then fetch, update, delete, like or
 * unlike it by comment id, and accept one with AcceptParams.
 */
package com.tortario.qanda.domain.community.repository

import com.tortario.qanda.domain.community.model.AcceptParams
import com.tortario.qanda.domain.community.model.Comment
import com.tortario.qanda.domain.community.model.CommentParams

interface CommunityCommentRepository {
    /**
     * postId may be null here, unlike in createComment.
     */
    suspend fun acceptComment(postId: String?, params: AcceptParams)
    suspend fun createComment(postId: String, params: CommentParams): Comment
    suspend fun getComment(commentId: String): Comment
    suspend fun deleteComment(commentId: String)
    suspend fun updateComment(commentId: String, params: CommentParams): Comment
    suspend fun likeComment(commentId: String)
    suspend fun unlikeComment(commentId: String)
}
