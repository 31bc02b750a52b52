/*
 * Declares the Retrofit endpoints that return chat room details, either by opening a room of a
 * given type or by loading a support ticket.
 */
package com.tortario.qanda.data.chat.source.remote

import com.tortario.qanda.data.chat.model.ChatRoomInfoDto
import com.tortario.qanda.data.report.model.ReportDto
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface ChatRestApi {
    /**
     * Sends the room type and an optional version as form fields, and Retrofit leaves the version
     * out when it is null.
     */
    @FormUrlEncoded
    @POST("/api/v3/chat/room/")
    fun getChatRoomUrl(
            @Field("room_type") roomType: String,
            @Field("version") version: Int?
    ): Call<ChatRoomInfoDto>

    @GET("/api/v3/support/ticket/{id}/")
    fun getChatRoomUrl(@Path("id") reportId: String): Call<ReportDto>
}
