/*
 * Declares Retrofit calls for posts: filtered listing with a URL-based next page, details, create,
 * edit, delete, likes, hashtags, notices, popular dates and related posts. Post reads return
 * PostListDto or PostDto. Create and edit both send PostParamsDto and get back the resulting post.
 * Like, cancel-like and delete return Call<Unit>. Nothing runs until the Call is executed or
 * enqueued.
 */
package com.tortario.qanda.data.community.source.remote

import com.tortario.qanda.data.community.model.HashTagListDto
import com.tortario.qanda.data.community.model.NoticeListDto
import com.tortario.qanda.data.community.model.PopularDateDto
import com.tortario.qanda.data.community.model.PostDto
import com.tortario.qanda.data.community.model.PostListDto
import com.tortario.qanda.data.community.model.PostParamsDto
import com.tortario.qanda.data.community.model.RelatedPostsDto
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface CommunityPostApi {
    /**
     * Every filter is nullable and Retrofit leaves out null ones; list values repeat the key, so
     * subjectIds ["1","2"] becomes subject_ids=1&subject_ids=2.
     */
    @GET("/lounge-service/posts/")
    fun getPosts(
        @Query("subject_ids") subjectIds: List<String>?,
        @Query("topic_ids") topicIds: List<String>?,
        @Query("hashtag") hashtag: String?,
        @Query("grades") grade: List<Int>?,
        @Query("author_id") authorId: Int?,
        @Query("liked") liked: Boolean?,
        @Query("page_size") pageSize: Int?,
        @Query("origin") origin: String?,
        @Query("search") search: String?,
        @Query("order_by") orderBy: String?,
        @Query("popular") popular: Boolean?,
        @Query("accepting") accepting: Boolean?
    ): Call<PostListDto>

    /**
     * This overload takes a full next-page URL, which replaces the base path, instead of
     * rebuilding the filters.
     */
    @GET
    fun getPosts(
        @Url nextPage: String,
    ): Call<PostListDto>

    @GET("/lounge-service/posts/{id}/")
    fun getPostDetails(
        @Path("id") postId: String,
    ): Call<PostDto>

    /**
     * Creating POSTs to the collection path, while editPost PUTs the same body type to the post's
     * own path.
     */
    @POST("/lounge-service/posts/")
    fun write(@Body postParams: PostParamsDto): Call<PostDto>

    @PUT("/lounge-service/posts/{id}/")
    fun editPost(
        @Path("id") postId: String,
        @Body postParams: PostParamsDto
    ): Call<PostDto>

    /**
     * Hashtags page by page number and size, unlike posts, which page by following a URL.
     */
    @GET("/lounge-service/hashtags/")
    fun getHashTags(
        @Query("search") search: String?,
        @Query("page") page: Int?,
        @Query("page_size") pageSize: Int?,
    ): Call<HashTagListDto>

    @GET("/lounge-service/hashtags/trending/")
    fun getTrendingHashTags(): Call<HashTagListDto>

    /**
     * Like and cancel-like are separate endpoints, so the caller must know the current state to
     * pick one.
     */
    @POST("/lounge-service/posts/{id}/like/")
    fun likePost(
        @Path("id") postId: String,
    ): Call<Unit>

    @POST("/lounge-service/posts/{id}/cancel-like/")
    fun cancelLikePost(
        @Path("id") postId: String,
    ): Call<Unit>

    @DELETE("/lounge-service/posts/{id}/")
    fun deletePost(
        @Path("id") postId: String,
    ): Call<Unit>

    /**
     * Notices are read from the v2 path.
     */
    @GET("/lounge-service/v2/notices")
    fun getNoticeList(): Call<NoticeListDto>

    @GET("/lounge-service/posts/popular-posts/dates/")
    fun getPopularDates(): Call<PopularDateDto>

    /**
     * Related posts are fetched per post id and return their own DTO rather than PostListDto.
     */
    @GET("/lounge-service/posts/{id}/related-posts/")
    fun getRelatedPosts(
        @Path("id") postId: String
    ): Call<RelatedPostsDto>
}
