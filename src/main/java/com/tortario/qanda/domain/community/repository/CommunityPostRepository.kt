/*
 * Suspending contract for posts: create and update with PostParams, then fetch, delete, like or
 * unlike by post id, plus popular-date, related-post and hashtag lookups.
 */
package com.tortario.qanda.domain.community.repository

import com.tortario.qanda.domain.community.model.HashTag
import com.tortario.qanda.domain.community.model.PopularDate
import com.tortario.qanda.domain.community.model.Post
import com.tortario.qanda.domain.community.model.PostParams
import com.tortario.qanda.domain.community.model.RelatedPosts

interface CommunityPostRepository {
    suspend fun createPost(param: PostParams): Post
    suspend fun deletePost(postId: String)
    suspend fun getPopularDate(): PopularDate
    suspend fun getPost(postId: String): Post
    /**
     * The hashtags matching a keyword (before), up to limit; both may be null.
     */
    suspend fun getPosts(before: String?, limit: Int?): List<HashTag>
    /**
     * Related posts are looked up from a single post id, not from a keyword.
     */
    suspend fun getRelatedPosts(postId: String): RelatedPosts
    suspend fun updatePost(postId: String, param: PostParams): Post
    suspend fun unlikePost(postId: String)
    suspend fun likePost(postId: String)
}
