/*
 * Implements PostRepository by calling CommunityPostApi and suspending on each Retrofit call. Most
 * methods use await, which returns the body and throws on a failed or non-2xx response. That lets
 * callers such as the paging source turn failures into error states. getNotice uses awaitResponse
 * and turns any other status into null without throwing.
 */
package com.tortario.community.repository

import com.tortario.community.model.Post
import com.tortario.community.repository.api.CommunityPostApi
import retrofit2.await
import retrofit2.awaitResponse
import wv.NoticeResponse
import wv.PostPage
import xv.PostRepository

class PostRepositoryImpl(private val postApi: CommunityPostApi) : PostRepository {
    // 리스트 조회
    override suspend fun getPosts(nextKey: String?): PostPage {
        // A null nextKey is passed to the API as it is.
        return postApi.getPosts(nextKey).await()
    }

    override suspend fun getPostsFiltered(
        categoryFilters: List<String>?,
        levelFilters: List<String>?,
        searchQuery: String?,
        categoryIds: List<Int>?,
        size: Int?,
        answered: Boolean?,
        sortOrder: String?,
        period: String?,
        writerType: String?
    ): PostPage {
        return postApi.getPosts(
            categoryFilters = categoryFilters,
            levelFilters = levelFilters,
            searchQuery = searchQuery,
            categoryIds = categoryIds,
            size = size,
            answered = answered,
            sortOrder = sortOrder,
            period = period,
            writerType = writerType
        ).await()
    }

    // 좋아요
    override suspend fun likePost(itemId: String): Unit {
        return postApi.likePost(itemId).await()
    }

    override suspend fun cancelLikePost(id: String) {
        return postApi.cancelLikePost(id).await()
    }

    /**
     * A network failure still throws here, because only the status code is checked.
     */
    override suspend fun getNotice(): NoticeResponse? {
        val response = postApi.getNotice().awaitResponse()
        // Only exactly 200 yields a body, so other 2xx codes also return null.
        if (response.code() == 200) {
            return response.body()
        } else {
            return null
        }
    }

    override suspend fun getPostDetails(id: String): Post {
        return postApi.getPostDetails(id).await()
    }

    override suspend fun deletePost(id: String) {
        postApi.deletePost(id).await()
    }
}
