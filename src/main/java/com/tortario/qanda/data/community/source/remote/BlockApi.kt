/*
 * Declares Retrofit calls that block a comment, a post or a user by POSTing a DTO body. Each
 * returns Call<Unit>, so only the HTTP outcome matters, and nothing is sent until the caller
 * executes or enqueues the Call.
 */
package com.tortario.qanda.data.community.source.remote

import com.tortario.qanda.data.community.model.BlockCommentParamsDto
import com.tortario.qanda.data.community.model.BlockPostParamsDto
import com.tortario.qanda.data.community.model.BlockUserParamsDto
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface BlockApi {
    @POST("/lounge-service/comments/block/")
    fun blockComment(
        @Body params: BlockCommentParamsDto,
    ): Call<Unit>

    @POST("/lounge-service/posts/block/")
    fun blockPost(
        @Body params: BlockPostParamsDto,
    ): Call<Unit>

    @POST("/lounge-service/core/user/block/")
    fun blockUser(
        @Body params: BlockUserParamsDto,
    ): Call<Unit>
}
