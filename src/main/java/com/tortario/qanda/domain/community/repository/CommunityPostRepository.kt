package com.tortario.qanda.domain.community.repository

import com.tortario.qanda.domain.community.model.PopularDate
import com.tortario.qanda.domain.community.model.Post
import com.tortario.qanda.domain.community.model.PostParams
import com.tortario.qanda.domain.community.model.RelatedPosts
import java.io.Serializable

interface CommunityPostRepository {
    suspend fun createPost(param: PostParams): Post
    suspend fun deletePost(postId: String)
    suspend fun getPopularDate(): PopularDate
    suspend fun getPost(postId: String): Post
    /**
     * The result is typed Serializable, so callers must cast it to use it; before and limit may be
     * null.
     */
    suspend fun getPosts(before: String?, limit: Int?): Serializable
    suspend fun getRelatedPosts(postId: String): RelatedPosts
    suspend fun updatePost(postId: String, param: PostParams): Post
    /**
     * Like and unlike are separate calls, not one toggle.
     */
    suspend fun unlikePost(postId: String)
    suspend fun likePost(postId: String)
}
