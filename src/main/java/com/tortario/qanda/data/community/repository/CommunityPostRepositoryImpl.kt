/*
 * Implements the community post repository on top of CommunityPostApi: each method awaits one
 * Retrofit call and converts the response into domain models, so HTTP failures surface as
 * exceptions to the caller. Several interface overrides at the end delegate to public methods with
 * other names. For example, getPosts forwards to getHashTags, so its before and limit arguments
 * become the hashtag keyword and page.
 */
package com.tortario.qanda.data.community.repository

import com.tortario.qanda.data.community.model.mapToDomain
import com.tortario.qanda.data.community.model.toPost
import com.tortario.qanda.data.community.model.toPostParamsDto
import com.tortario.qanda.data.community.source.remote.CommunityPostApi
import com.tortario.qanda.domain.community.model.HashTag
import com.tortario.qanda.domain.community.model.PopularDate
import com.tortario.qanda.domain.community.model.Post
import com.tortario.qanda.domain.community.model.PostParams
import com.tortario.qanda.domain.community.model.RelatedPost
import com.tortario.qanda.domain.community.model.RelatedPosts
import com.tortario.qanda.domain.community.repository.CommunityPostRepository
import javax.inject.Inject
import retrofit2.await

class CommunityPostRepositoryImpl @Inject constructor(
    private val postApi: CommunityPostApi
): CommunityPostRepository {
    override suspend fun getPost(postId: String): Post {
        return postApi.getPostDetails(postId).await().toPost()
    }

    /**
     * Converts the domain params into the request DTO and returns the post as the server sends it
     * back after the edit.
     */
    suspend fun editPost(postId: String, postParams: PostParams): Post {
        return postApi.editPost(
            postId = postId,
            postParams = postParams.toPostParamsDto()
        ).await().toPost()
    }

    suspend fun writePost(postParams: PostParams): Post {
        return postApi.write(
            postParams.toPostParamsDto()
        ).await().toPost()
    }

    override suspend fun deletePost(postId: String) {
        // The awaited result is discarded; the call only needs to finish without throwing.
        postApi.deletePost(postId).await()
    }

    override suspend fun likePost(postId: String) {
        postApi.likePost(postId).await()
    }

    override suspend fun unlikePost(postId: String) {
        postApi.cancelLikePost(postId).await()
    }

    suspend fun getHashTags(keyword: String?, page: Int?): List<HashTag> {
        // The second query argument is always sent as null.
        val hashTags = postApi.getHashTags(
            keyword,
            null,
            page,
        ).await().hashTags

        return hashTags.mapToDomain()
    }

    override suspend fun getRelatedPosts(postId: String): RelatedPosts {
        val posts = postApi.getRelatedPosts(postId).await()

        // Copies each related post's fields one for one into the domain RelatedPost.
        return RelatedPosts(
            posts = posts.posts.map { post ->
                RelatedPost(
                    id = post.id,
                    title = post.title,
                    contentImageCount = post.contentImageCount,
                    content = post.content,
                    contentImageUrl = post.contentImageUrl,
                    thumbnailUrl = post.thumbnailUrl,
                    profileImageUrl = post.profileImageUrl,
                    profileName = post.profileName,
                    recommendReason = post.recommendReason,
                    recommendType = post.recommendType
                )
            }
        )
    }

    suspend fun getPopularDates(): PopularDate {
        val popularDate = postApi.getPopularDates().await()
        return PopularDate(
            dates = popularDate.dates
        )
    }

    suspend fun getNoticeList(): List<String> {
        // Maps the notices to plain strings instead of the NoticeList wrapper used by the paging
        // source.
        return postApi.getNoticeList().await().notices.mapToDomain()
    }

    override suspend fun createPost(param: PostParams): Post = writePost(param)

    override suspend fun getPopularDate(): PopularDate = getPopularDates()

    /**
     * before is passed on as the hashtag keyword and limit as the page number.
     */
    override suspend fun getPosts(before: String?, limit: Int?): List<HashTag> = getHashTags(before, limit)

    override suspend fun updatePost(postId: String, param: PostParams): Post = editPost(postId, param)
}
