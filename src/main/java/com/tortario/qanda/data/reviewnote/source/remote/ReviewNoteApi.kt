/*
 * Retrofit declarations for the note service, covering notes, their pages, per-page Android
 * drawing paths and origin search. Each method only builds a Call, and no request goes out until
 * the caller executes or enqueues it. The response body is converted into the named DTO by
 * whatever converter the Retrofit instance was built with. Notes and pages are addressed by
 * integer ids placed in the path.
 */
package com.tortario.qanda.data.reviewnote.source.remote

import com.tortario.qanda.data.reviewnote.model.CopyExternalObjectRequestDto
import com.tortario.qanda.data.reviewnote.model.GenerateObjectUriDto
import com.tortario.qanda.data.reviewnote.model.GenerateObjectUriRequestDto
import com.tortario.qanda.data.reviewnote.model.ListNotePageResponseDto
import com.tortario.qanda.data.reviewnote.model.ListNoteResponseDto
import com.tortario.qanda.data.reviewnote.model.NoteDto
import com.tortario.qanda.data.reviewnote.model.NotePageDrawingPathDto
import com.tortario.qanda.data.reviewnote.model.NotePageDrawingPathsDto
import com.tortario.qanda.data.reviewnote.model.NotePageDto
import com.tortario.qanda.data.reviewnote.model.NotePageRequestDto
import com.tortario.qanda.data.reviewnote.model.NotePagesDeleteRequestDto
import com.tortario.qanda.data.reviewnote.model.NotePagesTransferRequestDto
import com.tortario.qanda.data.reviewnote.model.ObjectUriDto
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ReviewNoteApi {

    @GET("/note-service/api/v1/users/me/notes")
    fun getNotes(
        @Query(value = "pageSize") pageSize: Int,
        @Query(value = "pageToken") nextToken: String?,
        @Query(value = "skip") skip: Int?,
        @Query(value = "filter") filter: String?,
    ): Call<ListNoteResponseDto>

    @GET("/note-service/api/v1/users/me/notes/{noteId}")
    fun getNote(
        @Path("noteId") noteId: Int
    ): Call<NoteDto>

    @POST("/note-service/api/v1/users/me/notes")
    fun createNote(
        @Body body: NoteDto,
    ): Call<NoteDto>

    /**
     * updateMask is non-null, so it is always sent as a query value alongside the body.
     */
    @PATCH("/note-service/api/v1/users/me/notes/{noteId}")
    fun updateNote(
        @Path("noteId") noteId: Int,
        @Query(value = "updateMask") updateMask: String,
        @Body body: NoteDto,
    ): Call<NoteDto>

    /**
     * Typed Call<Unit>, so no response body is read into an object.
     */
    @DELETE("/note-service/api/v1/users/me/notes/{noteId}")
    fun deleteNote(
        @Path("noteId") noteId: Int
    ): Call<Unit>

    /**
     * view is nullable and is dropped from the URL when null.
     */
    @GET("/note-service/api/v1/users/me/notes/{noteId}/pages")
    fun getNotePages(
        @Path("noteId") noteId: Int,
        @Query(value = "pageSize") pageSize: Int,
        @Query(value = "view") view: String?,
    ): Call<ListNotePageResponseDto>

    @GET("/note-service/api/v1/users/me/notes/{noteId}/pages/{notePageId}")
    fun getNotePage(
        @Path("noteId") noteId: Int,
        @Path("notePageId") notePageId: Int,
        @Query(value = "view") view: String?,
    ): Call<NotePageDto>

    /**
     * Sends a NotePageRequestDto and returns the created page as a NotePageDto.
     */
    @POST("note-service/api/v1/users/me/notes/{noteId}/pages")
    fun createNotePage(
        @Path("noteId") noteId: Int,
        @Body body: NotePageRequestDto,
    ): Call<NotePageDto>

    @PATCH("/note-service/api/v1/users/me/notes/{noteId}/pages/{notePageId}")
    fun updateNotePage(
        @Path("noteId") noteId: Int,
        @Path("notePageId") notePageId: Int,
        @Query(value = "updateMask") updateMask: String,
        @Body body: NotePageRequestDto,
    ): Call<NotePageDto>

    @DELETE("/note-service/api/v1/users/me/notes/{noteId}/pages/{notePageId}")
    fun deleteNotePage(
        @Path("noteId") noteId: Int,
        @Path("notePageId") notePageId: Int,
    ): Call<Unit>

    /**
     * Takes no page id: the '-' segment is fixed text in the path, and the result comes back as an
     * ObjectUriDto.
     */
    @POST("/note-service/api/v1/users/me/notes/{noteId}/pages/-/copyExternal")
    fun copyExternalObject(
        @Path("noteId") noteId: Int,
        @Body body: CopyExternalObjectRequestDto,
    ): Call<ObjectUriDto>

    @POST("/note-service/api/v1/users/me/notes/{noteId}/transferNotePages")
    fun transferNotePages(
        @Path("noteId") noteId: Int,
        @Body body: NotePagesTransferRequestDto,
    ): Call<Unit>

    /**
     * Batch deletion is a POST to batchDelete with a NotePagesDeleteRequestDto body, separate from
     * the single-page DELETE above.
     */
    @POST("/note-service/api/v1/users/me/notes/{noteId}/pages/batchDelete")
    fun deleteNotePages(
        @Path("noteId") noteId: Int,
        @Body body: NotePagesDeleteRequestDto,
    ): Call<Unit>

    /**
     * Like copyExternalObject, this uses the fixed '-' segment where a page id would go.
     */
    @POST("/note-service/api/v1/users/me/notes/{noteId}/pages/-/generateObjectUri")
    fun generateObjectUri(
        @Path("noteId") noteId: Int,
        @Body body: GenerateObjectUriRequestDto,
    ): Call<GenerateObjectUriDto>

    /**
     * Here view is a non-null String, so it is always sent, unlike in getNotePages.
     */
    @GET("/note-service/api/v1/users/me/notes/{noteId}/pages/-/platforms/android/drawingPaths")
    fun getNotePageDrawingPaths(
        @Path("noteId") noteId: Int,
        @Query(value = "pageSize") pageSize: Int,
        @Query(value = "view") view: String,
    ): Call<NotePageDrawingPathsDto>

    @GET("/note-service/api/v1/users/me/notes/{noteId}/pages/{notePageId}/platforms/android/drawingPath")
    fun getNotePageDrawingPath(
        @Path("noteId") noteId: Int,
        @Path("notePageId") notePageId: Int,
    ): Call<NotePageDrawingPathDto>

    /**
     * Sends the drawing path DTO with a required updateMask and reads no body back.
     */
    @PATCH("/note-service/api/v1/users/me/notes/{noteId}/pages/{notePageId}/platforms/android/drawingPath")
    fun updateNotePageDrawingPath(
        @Path("noteId") noteId: Int,
        @Path("notePageId") notePageId: Int,
        @Query(value = "updateMask") updateMask: String,
        @Body notePageDrawingPathDto: NotePageDrawingPathDto,
    ): Call<Unit>

    /**
     * Takes no note id, because '-' fills the note-id segment. All three query values are non-null
     * and always sent, and Retrofit URL-encodes query.
     */
    @GET("/note-service/api/v1/users/me/notes/-/pages/searchOrigins")
    fun searchOrigins(
        @Query(value = "view") view: String,
        @Query(value = "pageSize") pageSize: Int,
        @Query(value = "query") query: String,
    ): Call<ListNotePageResponseDto>
}
