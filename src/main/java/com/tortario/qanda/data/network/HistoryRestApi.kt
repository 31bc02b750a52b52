/*
 * Manages question histories and history albums for students and teachers. List reads come in
 * pairs, a plain call and one that adds a cursor query. Both wrap the response in Result so status
 * and headers stay readable. Single-item writes use PUT on the history id and return the updated
 * History. Bulk deletes and album moves post their ids as one form string, and deletes return
 * Completable.
 */
package com.tortario.qanda.data.network

import com.tortario.domain.QueryParam
import com.tortario.domain.entity.history.Album
import com.tortario.domain.entity.history.History
import com.tortario.domain.entity.history.HistoryAlbumInfo
import io.reactivex.Completable
import io.reactivex.Observable
import retrofit2.adapter.rxjava2.Result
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
    @GET("/api/v3/history/student/?tag_key=live")
    fun getStudentActiveHistories(): Observable<Result<List<History>>>

    /**
     * Cursor overload: the request carries both tag_key=live and cursor.
     */
    @GET("/api/v3/history/student/?tag_key=live")
    fun getStudentActiveHistories(
            @Query("cursor") cursor: String): Observable<Result<List<History>>>

    @GET("/api/v3/history/student/")
    fun getStudentHistories(
            @QueryMap params: QueryParam?): Observable<Result<List<History>>>

    @GET("/api/v3/history/student/")
    fun getStudentHistories(
            @QueryMap params: QueryParam?,
            @Query("cursor") cursor: String): Observable<Result<List<History>>>

    @GET("/api/v3/history/student/{history_id}/")
    fun getStudentHistory(@Path("history_id") historyId: Int): Observable<History>

    /**
     * favorite is sent as the form text true or false; questionId fills the id in the history
     * path.
     */
    @FormUrlEncoded
    @PUT("/api/v3/history/student/{id}/")
    fun scrapStudentHistory(
            @Path("id") questionId: Int,
            @Field("favorite") favorite: Boolean): Observable<History>

    @DELETE("/api/v3/history/student/{history_id}/")
    fun deleteStudentHistory(@Path("history_id") historyId: Int): Completable

    /**
     * Deletes under the question path rather than the history path, keyed by question id.
     */
    @DELETE("/api/v3/question/student/{question_id}/")
    fun deleteStudentQuestion(@Path("question_id") question_id: Int): Completable

    /**
     * Deletes an OCR search log by its id, outside the history path.
     */
    @DELETE("/api/v3/ocr/search/{ocr_log_id}/")
    fun deleteStudentOcrLog(@Path("ocr_log_id") ocrLogId: Int): Completable

    @GET("/api/v3/history/student/album/main/")
    fun getStudentHistoryAlbums(@QueryMap params: QueryParam?): Observable<HistoryAlbumInfo>

    @FormUrlEncoded
    @POST("/api/v3/history/student/album/")
    fun createStudentAlbum(@Field("name") name: String): Observable<Album>

    @FormUrlEncoded
    @PUT("/api/v3/history/student/album/{album_id}/")
    fun modifyStudentAlbumName(
            @Path("album_id") albumId: Int,
            @Field("name") name: String
    ): Observable<Album>

    @DELETE("/api/v3/history/student/album/{album_id}/")
    fun deleteStudentAlbum(@Path("album_id") albumId: Int): Completable

    /**
     * Every id and album argument is a String, so the caller must encode lists into the single
     * form value.
     */
    @FormUrlEncoded
    @POST("/api/v3/history/student/move_album/")
    fun moveStudentAlbum(
            @Field("history_ids") history_ids: String,
            @Field("album_from") album_from: String,
            @Field("album_to") album_to: String
    ): Completable

    /**
     * ids carries all history ids in one form string.
     */
    @FormUrlEncoded
    @POST("/api/v3/history/student/bulk_delete/")
    fun deleteStudentHistories(
            @Field("ids") ids: String
    ): Completable

    @FormUrlEncoded
    @POST("/api/v3/history/student/album/bulk_delete/")
    fun deleteStudentAlbums(
            @Field("ids") ids: String
    ): Completable

    /**
     * POST with no body; the tag key goes in the URL query, not a form field.
     */
    @POST("/api/v3/history/student/delete_all/")
    fun deleteStudentHistoriesFromTagAlbum(
            @Query("tag_key") tagKey: String
    ): Completable

    /**
     * Teacher list reads mirror the student pair: a plain call and a cursor overload on the same
     * endpoint.
     */
    @GET("/api/v3/history/teacher/")
    fun getTeacherHistories(
            @QueryMap params: QueryParam?): Observable<Result<List<History>>>

    @GET("/api/v3/history/teacher/")
    fun getTeacherHistories(
            @QueryMap params: QueryParam?,
            @Query("cursor") cursor: String): Observable<Result<List<History>>>

    @FormUrlEncoded
    @PUT("/api/v3/history/teacher/{id}/")
    fun scrapTeacherHistory(
            @Path("id") questionId: Int,
            @Field("favorite") favorite: Boolean): Observable<History>

    @DELETE("/api/v3/history/teacher/{history_id}/")
    fun deleteTeacherHistory(@Path("history_id") historyId: Int): Completable

    /**
     * Unlike the student album call, this takes no query map.
     */
    @GET("/api/v3/history/teacher/album/main/")
    fun getTeacherHistoryAlbums(): Observable<HistoryAlbumInfo>
}
