/*
 * Declares Retrofit endpoints under /lounge-service for posts, notice banners and hashtags.
 * Fetches return a Call, and create and edit return an RxJava Single that emits the saved Post.
 */
package com.tortario.community.repository.api

import com.tortario.community.model.Post
import io.reactivex.rxjava3.core.Single
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url
import wv.HashTagResponse
import wv.NoticeResponse
import wv.PostPage
import wv.PostRequest

interface CommunityPostApi {
    /**
     * Each null argument is dropped from the query, and a non-null list is sent as the same key
     * repeated once per element, so grades [1, 2] becomes grades=1&grades=2.
     */
    @GET("/lounge-service/posts/")
    fun getPosts(
        @Query("subject_ids") subject_ids: List<String>? = null,
        @Query("topic_ids") topic_ids: List<String>? = null,
        @Query("hashtag") hashtag: String? = null,
        @Query("grades") grades: List<Int>? = null,
        @Query("author_id") authorId: Int? = null,
        @Query("liked") liked: Boolean? = null,
        @Query("page_size") pageSize: Int? = null,
        @Query("origin") origin: String? = null,
        @Query("search") search: String? = null,
        @Query("order_by") orderBy: String? = null
    ): Call<PostPage>

    /**
     * This overload requests a caller-supplied URL instead of building the query, and parses the
     * reply as a PostPage.
     */
    @GET
    fun getPosts(@Url url: String): Call<PostPage>

    @GET("/lounge-service/posts/{id}/")
    fun getPostDetails(@Path("id") postId: String): Call<Post>

    @POST("/lounge-service/posts/")
    fun write(@Body postRequest: PostRequest): Single<Post>

    @DELETE("/lounge-service/posts/{id}/")
    fun deletePost(@Path("id") postId: String): Call<Unit>

    /**
     * Uses PUT with the whole PostRequest body on the post's own path, while write POSTs to the
     * collection path without an id.
     */
    @PUT("/lounge-service/posts/{id}/")
    fun editPost(
        @Path("id") postId: String,
        @Body postRequest: PostRequest
    ): Single<Post>

    @POST("/lounge-service/posts/{id}/like/")
    fun likePost(@Path("id") postId: String): Call<Unit>

    @POST("/lounge-service/posts/{id}/cancel-like/")
    fun cancelLikePost(@Path("id") postId: String): Call<Unit>

    @GET("/lounge-service/notices/banner/")
    fun getNotice(): Call<NoticeResponse>

    @GET("/lounge-service/hashtags/trending/")
    fun getTrendingHashTags(): Call<HashTagResponse>

    /**
     * All three parameters are nullable and are left out of the query when null.
     */
    @GET("/lounge-service/hashtags/")
    fun getHashTags(
        @Query("search") query: String?,
        @Query("page") page: Int?,
        @Query("page_size") pageSize: Int?
    ): Call<HashTagResponse>
}
