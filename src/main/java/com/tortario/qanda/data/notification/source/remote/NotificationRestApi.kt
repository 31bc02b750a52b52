/*
 * Retrofit endpoints for notifications: paged listing, unread check, per-type settings, marking
 * read, deleting, push-click reporting and marketing settings. Each method returns an unexecuted
 * Call, so the caller chooses between blocking execute and asynchronous enqueue.
 */
package com.tortario.qanda.data.notification.source.remote

import com.tortario.qanda.data.notification.model.NotificationDto
import com.tortario.qanda.data.notification.model.NotificationSelectionDto
import com.tortario.qanda.data.notification.model.NotificationSettingsRequestBody
import com.tortario.qanda.domain.notification.model.MarketingNotificationSettings
import com.tortario.qanda.domain.notification.model.NotificationUnreadCheck
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import kotlin.Unit

interface NotificationRestApi {
    /**
     * A null cursor makes Retrofit leave the cursor query parameter out of the URL.
     */
    @GET("/api/v3/notification/")
    fun getNotifications(@Query("cursor") cursor: String?): Call<List<NotificationDto>>

    @GET("/api/v3/notification/unread_check/")
    fun getNotificationUnreadCheck(): Call<NotificationUnreadCheck>

    @GET("/api/v3/notification/setting/")
    fun getNotificationSettings(): Call<NotificationSettingsResponse>

    /**
     * Writes settings to a path under future, separate from the path getNotificationSettings
     * reads, and expects no response body.
     */
    @PUT("/api/v3/future/notification/setting/")
    fun updateNotificationSettings(
        @Body body: NotificationSettingsRequestBody
    ): Call<Unit>

    /**
     * Read and delete send the same selection body type and differ only in path.
     */
    @PATCH("/api/v3/notification/selected_read/")
    fun readNotification(
        @Body selection: NotificationSelectionDto
    ): Call<Unit>

    @PATCH("/api/v3/notification/selected_delete/")
    fun removeNotification(
        @Body selection: NotificationSelectionDto
    ): Call<Unit>

    /**
     * The id is substituted into the URL path rather than sent in a body.
     */
    @POST("/api/v3/notification/{id}/clicked/")
    fun clickNotificationPush(
        @Path("id") id: Long
    ): Call<Unit>

    @GET("/api/v3/user/notification/me/")
    fun getMarketingNotificationSettings(): Call<MarketingNotificationSettings>

    /**
     * Unlike the other updates, this one decodes the reply back into
     * MarketingNotificationSettings.
     */
    @POST("/api/v3/user/notification/setting/")
    fun updateMarketingNotificationSettings(
        @Body settings: MarketingNotificationSettings
    ): Call<MarketingNotificationSettings>
}
