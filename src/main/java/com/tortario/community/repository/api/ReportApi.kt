/*
 * Declares Retrofit endpoints for the user status check, the list of report reasons, and reporting
 * a post or a comment.
 */
package com.tortario.community.repository.api

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import wv.ReportChoiceResponse
import wv.ReportRequest

interface ReportApi {

    /**
     * Returns no body, so the caller learns the result only from whether the call succeeds.
     */
    @GET("/lounge-service/core/user-status/")
    fun getUserBanStatus(): Call<Unit>

    @GET("/lounge-service/reports/choices/")
    fun getReportChoices(): Call<ReportChoiceResponse>

    @POST("/lounge-service/posts/{id}/report/")
    fun reportPost(
        @Path("id") postId: String,
        @Body reportRequest: ReportRequest
    ): Call<Unit>

    @POST("/lounge-service/comments/{id}/report/")
    fun reportComment(
        @Path("id") commentId: String,
        @Body reportRequest: ReportRequest
    ): Call<Unit>
}
