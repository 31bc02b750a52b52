/*
 * Retrofit endpoints for a student's search history: monthly recent-search counts, cursor-paged
 * histories, the album summary, deletion of histories or a single question, and album rename,
 * delete and move. Each method returns an unexecuted Call, so nothing is sent until a caller runs
 * it, as StudentHistoryPagingSource does with awaitResponse. Groups of ids are sent as one form
 * field string, so the caller builds that string.
 */
package com.tortario.qanda.data.history.source.remote

import com.tortario.qanda.data.history.model.HistoryAlbumInfoDto
import com.tortario.qanda.data.history.model.HistoryDto
import com.tortario.qanda.data.history.model.RecentSearchDateDto
import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface HistoryRestApi {
    @GET("/api/v3/future/history/student/recent_search/monthly_count/")
    fun requestRecentSearchCount(): Call<List<RecentSearchDateDto>>

    /**
     * queryOptions become query parameters as given; a null cursor is left out of the URL by
     * Retrofit, which asks for the first page.
     */
    @GET("/api/v3/history/student/")
    fun getStudentHistories(
        @QueryMap queryOptions: Map<String, String>,
        @Query("cursor") cursor: String?,
    ): Call<List<HistoryDto>>

    /**
     * With the default empty map the album summary is requested with no extra query parameters.
     */
    @GET("/api/v3/history/student/album/main/")
    fun getStudentHistoryAlbums(
        @QueryMap queryOptions: Map<String, String>? = emptyMap(),
    ): Call<HistoryAlbumInfoDto>

    /**
     * All ids travel in one "ids" field, so the caller joins them into a single string.
     */
    @FormUrlEncoded
    @POST("/api/v3/history/student/bulk_delete/")
    fun deleteStudentHistories(@Field("ids") ids: String): Call<Unit>

    /**
     * The target is the question resource by its id, not a history entry.
     */
    @DELETE("/api/v3/question/student/{question_id}/")
    fun deleteStudentQuestion(
        @Path("question_id") questionId: Int,
    ): Call<Unit>

    // The user's own albums (qanda/history/customalbum): rename, delete, and move histories between them (an
    // empty album_from adds them to album_to, an empty album_to takes them out of album_from).
    @FormUrlEncoded
    @PUT("/api/v3/history/student/album/{album_id}/")
    fun modifyStudentAlbumName(@Path("album_id") albumId: Int, @Field("name") name: String): Call<Unit>

    @DELETE("/api/v3/history/student/album/{album_id}/")
    fun deleteStudentAlbum(@Path("album_id") albumId: Int): Call<Unit>

    @FormUrlEncoded
    @POST("/api/v3/history/student/move_album/")
    fun moveStudentAlbum(
        @Field("history_ids") historyIds: String,
        @Field("album_from") albumFrom: String,
        @Field("album_to") albumTo: String,
    ): Call<Unit>
}
