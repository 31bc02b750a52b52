/*
 * Declares Retrofit endpoints under /lounge-service for comments and their answers. Reads, deletes
 * and likes return a Call, while the two write calls return an RxJava Single that emits the
 * created Comment.
 */
package com.tortario.community.repository.api

import com.tortario.community.model.Comment
import io.reactivex.rxjava3.core.Single
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url
import wv.CommentPage
import wv.CommentRequest

interface CommunityCommentApi {

    @GET("/lounge-service/comments/{id}/")
    fun getComment(@Path("id") commentId: String): Call<Comment>


    /**
     * Null arguments leave their query parameter out, so a call with no arguments sends no post or
     * author filter.
     */
    @GET("/lounge-service/comments/")
    fun getComments(
        @Query("post_id")
        postId: String? = null,
        @Query("author_id")
        authorId: Int? = null
    ): Call<CommentPage>

    /**
     * Requests whatever URL the caller passes instead of a fixed path and parses the reply as a
     * CommentPage.
     */
    @GET
    fun getCommentList(@Url url: String): Call<CommentPage>

    @POST("/lounge-service/posts/{id}/comments/")
    fun writeComment(
        @Path("id") postId: String,
        @Body commentRequest: CommentRequest
    ): Single<Comment>

    @DELETE("/lounge-service/comments/{id}/")
    fun deleteComment(@Path("id") commentId: String): Call<Unit>

    @POST("/lounge-service/comments/{id}/like/")
    fun likeComment(@Path("id") commentId: String): Call<Unit>

    @POST("/lounge-service/comments/{id}/cancel-like/")
    fun cancelLikeComment(@Path("id") commentId: String): Call<Unit>

    @GET("/lounge-service/answers/{id}/")
    fun getAnswerList(@Path("id") commentId: String): Call<CommentPage>

    /**
     * The path id is named answerId here, while getAnswerList names the same path segment
     * commentId.
     */
    @POST("/lounge-service/answers/{id}/")
    fun writeAnswer(
        @Path("id") answerId: String,
        @Body commentRequest: CommentRequest
    ): Single<Comment>
}
