/*
 * Declares the Retrofit endpoints for notes, cards, sections, memo tags and review reasons. Each
 * one is a suspend function that returns a parsed DTO or Unit. Every path starts with a slash, so
 * Retrofit resolves it against the host root and drops any path in the base URL. A non-2xx
 * response makes the call throw, and the paging sources turn that into LoadResult.Error.
 */
package com.tortario.qanda.data.scrapnote.source.remote

import com.tortario.qanda.data.scrapnote.model.CardItemDto
import com.tortario.qanda.data.scrapnote.model.CardListDto
import com.tortario.qanda.data.scrapnote.model.CardResponseDto
import com.tortario.qanda.data.scrapnote.model.CardSectionListDto
import com.tortario.qanda.data.scrapnote.model.CoverListDto
import com.tortario.qanda.data.scrapnote.model.CreateCardRequest
import com.tortario.qanda.data.scrapnote.model.CreateNoteRequest
import com.tortario.qanda.data.scrapnote.model.MemoTagListDto
import com.tortario.qanda.data.scrapnote.model.ModifyNoteResponse
import com.tortario.qanda.data.scrapnote.model.NoteListDto
import com.tortario.qanda.data.scrapnote.model.ReOrderNoteRequest
import com.tortario.qanda.data.scrapnote.model.ReviewReasonDto
import com.tortario.qanda.data.scrapnote.model.StudyCardListDto
import com.tortario.qanda.data.scrapnote.model.UpdateCardRequest
import com.tortario.qanda.data.scrapnote.model.UpdateStudyCardHiddenRequest
import com.tortario.qanda.data.scrapnote.model.UpdateStudyCardRequest
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface ScrapNoteRestApi {
    /**
     * Called by the note paging source, where page counts in 10-item steps and size may be 10, 100
     * or a hint rounded up.
     */
    @GET("/review-note-service/v1/notes/")
    suspend fun getNotes(
        @Query("page") page: Int,
        @Query("size") size: Int
    ): NoteListDto

    @GET("/review-note-service/v1/notes/covers/")
    suspend fun getCoverList(): CoverListDto

    @POST("/review-note-service/v1/notes/")
    suspend fun createNote(@Body request: CreateNoteRequest): ModifyNoteResponse

    /**
     * Reuses CreateNoteRequest as its body, so editing a note sends the same request type as
     * creating one.
     */
    @PUT("/review-note-service/v1/notes/{note_id}/")
    suspend fun modifyNote(
        @Path("note_id") noteId: Long,
        @Body request: CreateNoteRequest
    ): ModifyNoteResponse

    @POST("/review-note-service/v1/notes/orders/")
    suspend fun reOrderNotes(@Body request: ReOrderNoteRequest)

    /**
     * Takes ids as a single string that is already formatted, which Retrofit URL-encodes into one
     * query value.
     */
    @DELETE("/review-note-service/v1/notes/")
    suspend fun deleteNote(@Query("ids") ids: String)

    /**
     * Retrofit leaves out null query values, so a null reviewReasonId sends no
     * main_review_reason_id filter.
     */
    @GET("/review-note-service/v1/notes/{note_id}/card-sections")
    suspend fun getSectionList(
        @Path("note_id") noteId: Long,
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("main_review_reason_id") reviewReasonId: Long?
    ): CardSectionListDto

    /**
     * Shares its path with getStudyCards, but it orders its parameters differently and parses the
     * reply as CardListDto. Callers must pick the one that matches the DTO they need.
     */
    @GET("/review-note-service/v1/notes/{note_id}/cards/")
    suspend fun getCardsFromNote(
        @Path("note_id") noteId: Long,
        @Query("main_review_reason_id") reviewReasonId: Long?,
        @Query("order_by") orderBy: String,
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("section_id") sectionId: Long?
    ): CardListDto

    @GET("/review-note-service/v1/notes/cards/{card_id}")
    suspend fun getCard(@Path("card_id") cardId: Long): CardItemDto

    @PUT("/review-note-service/v1/notes/cards/{card_id}")
    suspend fun updateCard(
        @Path("card_id") cardId: Long,
        @Body request: UpdateCardRequest
    )

    /**
     * Uses PATCH on the same path that updateCard uses with PUT, and sends a different body type.
     */
    @PATCH("/review-note-service/v1/notes/cards/{card_id}")
    suspend fun updateStudyCardHidden(
        @Path("card_id") cardId: Long,
        @Body request: UpdateStudyCardHiddenRequest
    )

    @POST("/review-note-service/v1/notes/cards/bulk-review")
    suspend fun updateStudyCards(@Body request: UpdateStudyCardRequest)

    @POST("/review-note-service/v1/notes/{note_id}/cards/")
    suspend fun createCard(
        @Path("note_id") noteId: Long,
        @Body request: CreateCardRequest
    ): CardResponseDto

    @GET("/review-note-service/v1/notes/cards/memo-tags")
    suspend fun getNoteTags(): MemoTagListDto

    @POST("/review-note-service/v1/notes/cards/{card_id}/review")
    suspend fun updateStudyCardReview(@Path("card_id") cardId: Long)

    @GET("/review-note-service/v1/notes/cards/review-reasons/")
    suspend fun reviewReasons(): ReviewReasonDto

    /**
     * The study paging source fills seed with the value the server returned for the previous page.
     * On the first load it passes null, which leaves seed out of the query.
     */
    @GET("/review-note-service/v1/notes/{note_id}/cards/")
    suspend fun getStudyCards(
        @Path("note_id") noteId: Long,
        @Query("section_id") sectionId: Long?,
        @Query("order_by") orderBy: String,
        @Query("main_review_reason_id") mainReviewReasonId: Long?,
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("seed") seed: Long?
    ): StudyCardListDto
}
