/*
 * Declares the Retrofit calls for the notification inbox. They cover paged listing through an
 * optional cursor, fetching one notification, read and delete actions, unread counts, and posting
 * to a path the server supplies.
 */
package com.tortario.qanda.data.network

import com.tortario.qanda.data.model.NotificationDataEntity
import com.tortario.qanda.data.model.NotificationUnread
import io.reactivex.Completable
import io.reactivex.Observable
import retrofit2.adapter.rxjava2.Result
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface NotificationRestApi {

    @GET("/api/v3/notification/")
    fun getNotifications(): Observable<Result<List<NotificationDataEntity>>>

    @GET("/api/v3/notification/")
    fun getNotifications(@Query("cursor") cursor: String): Observable<Result<List<NotificationDataEntity>>>

    @GET("/api/v3/notification/{id}/")
    fun getNotification(@Path("id") notificationId: Int): Observable<Result<NotificationDataEntity>>

    /**
     * When outside is null, Retrofit leaves the field out of the form body instead of sending an
     * empty value.
     */
    @FormUrlEncoded
    @POST("/api/v3/notification/{id}/read/")
    fun readNotification(@Path("id") notificationId: Int, @Field("outside") outside: Boolean?): Completable

    @POST("/api/v3/notification/all_read/")
    fun readAllNotifications(): Completable

    @DELETE("/api/v3/notification/")
    fun removeAllNotifications(): Completable

    @GET("/api/v3/notification/unread_count/")
    fun getNotificationUnread(): Observable<Result<NotificationUnread>>

    @GET("/api/v3/notification/unread_count/")
    fun getNotificationUnread(@Query("last_read_at") lastReadAt: String): Observable<Result<NotificationUnread>>

    /**
     * encoded = true keeps slashes and percent-escapes in path as given, so one argument can hold
     * a multi-segment path. A leading slash resolves it against the base URL's host.
     */
    @POST("{path}")
    fun postButtonLink(@Path("path", encoded = true) path: String): Completable
}
