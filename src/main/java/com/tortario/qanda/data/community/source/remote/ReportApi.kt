package com.tortario.qanda.data.community.source.remote

import com.tortario.qanda.data.community.model.ReportChoiceListDto
import com.tortario.qanda.data.community.model.ReportParamsDto
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Declares Retrofit calls to load report choices, check the user's ban status, and report a
 * comment, post or profile. Every report sends a ReportParamsDto body and returns Call<Unit>.
 */
interface ReportApi {
    /**
     * max-stale=3600 lets an HTTP cache serve a stored response up to an hour past its expiry.
     */
    @GET("/lounge-service/reports/choices/")
    @Headers("Cache-Control: max-stale=3600")
    fun getReportChoices(
        @Query("source") source: String?
    ): Call<ReportChoiceListDto>

    /**
     * The body is discarded as Unit, so the ban status can only be read from the HTTP status.
     */
    @GET("/lounge-service/core/user-status/")
    fun getUserBanStatus(): Call<Unit>

    @POST("/lounge-service/comments/{id}/report/")
    fun reportComment(
        @Path("id") commentId: String,
        @Body reportParams: ReportParamsDto
    ): Call<Unit>

    @POST("/lounge-service/posts/{id}/report/")
    fun reportPost(
        @Path("id") postId: String,
        @Body reportParams: ReportParamsDto
    ): Call<Unit>

    /**
     * Unlike the comment and post reports, no id travels in the path here.
     */
    @POST("/lounge-service/reports/profile/")
    fun reportProfile(
        @Body reportParams: ReportParamsDto
    ): Call<Unit>
}
