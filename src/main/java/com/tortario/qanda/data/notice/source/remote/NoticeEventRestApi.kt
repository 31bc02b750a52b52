/*
 * Declares the Retrofit calls for student notices, hidden notices, event notices, event
 * application logs and event cost. Each paged list has two overloads: one without a cursor for the
 * first page, and one that sends the cursor query for later pages. The paging sources await these
 * calls.
 */
package com.tortario.qanda.data.notice.source.remote

import com.tortario.qanda.domain.notice.model.EventApplyLog
import com.tortario.qanda.domain.notice.model.EventNotice
import com.tortario.qanda.domain.notice.model.HiddenNotice
import com.tortario.qanda.domain.notice.model.Notice
import java.util.HashMap
import kotlin.Unit
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface NoticeEventRestApi {

    @GET("/api/v3/notice/student/")
    fun getStudentNoticesFlow(): Call<List<Notice>>

    @GET("/api/v3/notice/student/")
    fun getStudentNoticesFlow(@Query("cursor") cursor: String): Call<List<Notice>>

    @GET("/api/v3/notice/student/{id}/")
    fun getStudentNotice(@Path("id") id: Int): Call<Notice>

    /**
     * The key string is placed into the path to fetch a single HiddenNotice.
     */
    @GET("/api/v3/notice/hidden/{key}/")
    fun getHiddenNotices(@Path("key") key: String): Call<HiddenNotice>

    @GET("/api/v3/notice/event/student/")
    fun getStudentEventNotices(): Call<List<EventNotice>>

    @GET("/api/v3/notice/event/student/")
    fun getStudentEventNotices(@Query("cursor") cursor: String): Call<List<EventNotice>>

    @GET("/api/v3/notice/event/student/{id}/")
    fun getStudentEventNotice(@Path("id") id: Int): Call<EventNotice>

    @GET("/api/v3/notice/event/student/logs/")
    fun getStudentEventLogsFlow(): Call<List<EventApplyLog>>

    @GET("/api/v3/notice/event/student/logs/")
    fun getStudentEventLogsFlow(@Query("cursor") cursor: String): Call<List<EventApplyLog>>

    /**
     * Sends the string map as the request body, and the Unit result type means no response data is
     * read.
     */
    @POST("/api/v3/notice/event/student/{event_id}/apply/")
    fun applyStudentEventNotices(
        @Path("event_id") eventId: Int,
        @Body params: HashMap<String, String>
    ): Call<Unit>

    @POST("/api/v3/notice/event/student/{event_id}/additional_info/")
    fun applyStudentEventAdditionalInfo(
        @Path("event_id") eventId: Int,
        @Body params: HashMap<String, String>
    ): Call<Unit>

    /**
     * Returns the cost wrapped in EconomizeCostResponse, whose amount defaults to 0 when it is
     * absent.
     */
    @GET("/api/v3/future/event/event/cost/")
    fun getLessonEconomizeCost(): Call<EconomizeCostResponse>
}
