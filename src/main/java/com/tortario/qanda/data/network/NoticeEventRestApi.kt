/*
 * Declares the Retrofit GET calls for notice lists, single notices, popup notices and hidden
 * notices, plus one POST that marks a target popup as read. Each paged list comes as a pair of
 * overloads on one path: one omits the cursor query parameter and the other sends it. List
 * responses are wrapped in Result, so the caller sees the whole HTTP response, including headers,
 * rather than only the body.
 */
package com.tortario.qanda.data.network

import com.tortario.domain.entity.EventNotice
import com.tortario.domain.entity.HiddenNotice
import com.tortario.domain.entity.Notice
import com.tortario.domain.entity.PopupNotice
import com.tortario.domain.entity.TargetPopupNotice
import io.reactivex.Completable
import io.reactivex.Observable
import retrofit2.adapter.rxjava2.Result
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface NoticeEventRestApi {
    @GET("/api/v3/notice/teacher/")
    fun getTeacherNotices(): Observable<Result<List<Notice>>>

    @GET("/api/v3/notice/teacher/")
    fun getTeacherNotices(@Query("cursor") cursor: String): Observable<Result<List<Notice>>>

    @GET("/api/v3/notice/teacher/{id}/")
    fun getTeacherNotice(@Path("id") id: Int): Observable<Notice>

    @GET("/api/v3/notice/student/")
    fun getStudentNotices(): Observable<Result<List<Notice>>>

    @GET("/api/v3/notice/student/")
    fun getStudentNotices(@Query("cursor") cursor: String): Observable<Result<List<Notice>>>

    @GET("/api/v3/notice/student/{id}/")
    fun getStudentNotice(@Path("id") id: Int): Observable<Notice>

    /**
     * Event notices use v2 paths, unlike the v3 notice paths around them.
     */
    @GET("/api/v2/event_notice/student/")
    fun getStudentEventNotices(): Observable<Result<List<EventNotice>>>

    @GET("/api/v2/event_notice/student/")
    fun getStudentEventNotices(@Query("cursor") cursor: String): Observable<Result<List<EventNotice>>>

    @GET("/api/v2/event_notice/student/{id}/")
    fun getStudentEventNotice(@Path("id") id: Int): Observable<EventNotice>

    @GET("/api/v3/notice/event/student/wifi/")
    fun getStudentWifiEventNotices(): Observable<Result<List<EventNotice>>>

    @GET("/api/v3/notice/event/student/wifi/")
    fun getStudentWifiEventNotices(@Query("cursor") cursor: String): Observable<Result<List<EventNotice>>>

    @GET("/api/v3/notice/popup/teacher/")
    fun getTeacherPopupNotices(): Observable<List<PopupNotice>>

    @GET("/api/v3/notice/popup/student/")
    fun getStudentPopupNotices(): Observable<List<PopupNotice>>

    @GET("/api/v3/notice/popup/target/")
    fun getTargetPopupNotices(): Observable<List<TargetPopupNotice>>

    /**
     * Completable reports only success or failure; any response body is discarded.
     */
    @POST("/api/v3/notice/popup/target/{id}/read/")
    fun readTargetPopupNotices(@Path("id") id: Int): Completable

    /**
     * key is URL-encoded before it is placed in the path, so a slash inside it does not add a path
     * segment.
     */
    @GET("/api/v3/notice/hidden/{key}/")
    fun getHiddenNotices(@Path("key") key: String): Observable<HiddenNotice>
}
