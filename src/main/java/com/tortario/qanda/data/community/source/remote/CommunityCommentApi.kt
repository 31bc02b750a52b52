/*
 * Declares Retrofit calls for comments and answers: listing, paging, writing, fetching one,
 * liking, deleting and accepting. List calls return CommentListDto and single-item calls
 * CommentDto. Actions return Call<Unit>, so the caller reads only the HTTP status.
 */
package com.tortario.qanda.data.community.source.remote

import com.tortario.qanda.data.community.model.AcceptParamsDto
import com.tortario.qanda.data.community.model.CommentDto
import com.tortario.qanda.data.community.model.CommentListDto
import com.tortario.qanda.data.community.model.CommentParamsDto
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface CommunityCommentApi {

    /**
     * Retrofit omits null query values, so passing null for either filter drops that filter from
     * the request.
     */
    @GET("/lounge-service/comments/")
    fun getCommentsHistory(
        @Query("author_id") authorId: Int?,
        @Query("accepted") accepted: Boolean?,
    ): Call<CommentListDto>

    @GET
    fun getCommentList(
        @Url nextPage: String
    ): Call<CommentListDto>

    @POST("/lounge-service/posts/{id}/comments/")
    fun writeComment(
        @Path("id") id: String,
        @Body commentParams: CommentParamsDto,
    ): Call<CommentDto>

    /**
     * Answers use their own path but take the same body and return the same type as comments.
     */
    @POST("/lounge-service/answers/{id}/")
    fun writeAnswer(
        @Path("id") id: String,
        @Body commentParams: CommentParamsDto,
    ): Call<CommentDto>

    /**
     * Unlike getCommentsHistory, accepted is non-nullable here, so it is always sent.
     */
    @GET("/lounge-service/posts/{id}/comments/")
    fun getComments(
        @Path("id") id: String,
        @Query("accepted") accepted: Boolean
    ): Call<CommentListDto>

    @GET("/lounge-service/answers/{id}/")
    fun getAnswerList(
        @Path("id") id: String
    ): Call<CommentListDto>

    @GET("/lounge-service/comments/{id}/")
    fun getComment(
        @Path("id") commentId: String,
    ): Call<CommentDto>

    /**
     * Liking and cancelling are separate endpoints rather than one toggle.
     */
    @POST("/lounge-service/comments/{id}/like/")
    fun likeComment(
        @Path("id") commentId: String,
    ): Call<Unit>

    @POST("/lounge-service/comments/{id}/cancel-like/")
    fun cancelLikeComment(
        @Path("id") commentId: String,
    ): Call<Unit>

    @DELETE("/lounge-service/comments/{id}/")
    fun deleteComment(
        @Path("id") commentId: String,
    ): Call<Unit>

    /**
     * Acceptance is addressed through the post's path, not the comment's.
     */
    @POST("/lounge-service/posts/{post_id}/accept/")
    fun acceptComment(
        @Path("post_id") postId: String?,
        @Body acceptParamsDto: AcceptParamsDto
    ): Call<Unit>
}
