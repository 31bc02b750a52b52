/*
 * Retrofit declarations for chat rooms, mostly teacher open chats under the teacher_open_chat
 * path, each returning an RxJava type that runs the request when subscribed. Form-encoded calls
 * send their @Field values as the request body, and @Path values fill the braces in the path.
 * Completable calls ignore any response body and only signal success or failure.
 */
package com.tortario.qanda.data.network

import com.tortario.domain.QueryParam
import com.tortario.domain.entity.chat.ChatRoomInfo
import com.tortario.domain.entity.chat.OpenChatRoomInfo
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.adapter.rxjava2.Result
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface ChatRestApi {
    /**
     * Retrofit leaves a null version out of the form body rather than sending an empty value.
     */
    @FormUrlEncoded
    @POST("/api/v3/chat/room/")
    fun getChatRoomUrl(
        @Field("room_type") roomType: String,
        @Field("version") version: Int?
    ): Single<ChatRoomInfo>

    @GET("/api/v3/chat/room/teacher_open_chat/{chat_room_id}/")
    fun getOpenChatInfo(@Path("chat_room_id") chatRoomId: Int): Single<OpenChatRoomInfo>

    @FormUrlEncoded
    @POST("/api/v3/chat/room/teacher_open_chat/{chat_room_id}/join/")
    fun joinOpenChat(
        @Path("chat_room_id") chatRoomId: Int,
        @Field("role") role: String
    ): Completable

    @POST("/api/v3/chat/room/teacher_open_chat/{chat_room_id}/leave/")
    fun leaveOpenChat(@Path("chat_room_id") chatRoomId: Int): Completable

    @FormUrlEncoded
    @POST("/api/v3/chat/room/teacher_open_chat/")
    fun createOpenChatRoom(
        @Field("room_type") roomType: String,
        @Field("title") title: String,
        @Field("description") description: String,
        @Field("participants_limit") participants_limit: Int
    ): Single<OpenChatRoomInfo>

    /**
     * Result delivers the raw response or the transport error as an item instead of ending the
     * stream with onError, so callers can read status and headers.
     */
    @GET("/api/v3/chat/room/teacher_open_chat/")
    fun getActiveOpenChatRooms(
            @QueryMap params: QueryParam?
    ): Observable<Result<List<OpenChatRoomInfo>>>

    /**
     * Same endpoint as the overload above plus a cursor query value; the other overload sends no
     * cursor.
     */
    @GET("/api/v3/chat/room/teacher_open_chat/")
    fun getActiveOpenChatRooms(
            @QueryMap params: QueryParam?,
            @Query("cursor") cursor: String
    ): Observable<Result<List<OpenChatRoomInfo>>>

    /**
     * Posts to the feed action path with the feed type fixed to teacher_open_chat_rooms, sending
     * the chat room id and action as form fields.
     */
    @FormUrlEncoded
    @POST("/api/v3/feed/action/teacher_open_chat_rooms/{object_id}/")
    fun setOpenChatFeedLog(
        @Path("object_id") objectId: Int,
        @Field("chat_room_id") chatRoomId: Int,
        @Field("action") logType: String
    ): Completable

    @GET("/api/v3/chat/room/teacher_open_chat/me/")
    fun getTeacherOwnOpenChatInfo(): Single<OpenChatRoomInfo>
}
