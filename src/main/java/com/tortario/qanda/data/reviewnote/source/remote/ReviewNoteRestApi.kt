/*
 * Declares the review-note service endpoints as Retrofit suspend functions. They cover notes
 * (list, reorder, delete, covers, create, modify), cards inside notes, memo tags and review
 * reasons. The study group covers section lists, study card pages, and single, bulk and
 * hidden-state card updates. Each call returns its parsed DTO or Unit, and HTTP or parsing
 * failures surface as exceptions to the caller. The two paging sources catch these and turn them
 * into LoadResult.Error.
 */
package com.tortario.qanda.data.reviewNote.source.remote

import com.tortario.qanda.data.reviewNote.model.CardItemDto
import com.tortario.qanda.data.reviewNote.model.CardListDto
import com.tortario.qanda.data.reviewNote.model.CardResponseDto
import com.tortario.qanda.data.reviewNote.model.CardSectionListDto
import com.tortario.qanda.data.reviewNote.model.CoverListDto
import com.tortario.qanda.data.reviewNote.model.CreateCardRequest
import com.tortario.qanda.data.reviewNote.model.CreateNoteRequest
import com.tortario.qanda.data.reviewNote.model.MemoTagListDto
import com.tortario.qanda.data.reviewNote.model.ModifyNoteResponse
import com.tortario.qanda.data.reviewNote.model.NoteListDto
import com.tortario.qanda.data.reviewNote.model.ReOrderNoteRequest
import com.tortario.qanda.data.reviewNote.model.ReviewReasonDto
import com.tortario.qanda.data.reviewNote.model.StudyCardListDto
import com.tortario.qanda.data.reviewNote.model.UpdateCardRequest
import com.tortario.qanda.data.reviewNote.model.UpdateStudyCardHiddenRequest
import com.tortario.qanda.data.reviewNote.model.UpdateStudyCardRequest
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface ReviewNoteRestApi {
    /** 노트 및 카드 */
    @GET("/review-note-service/v1/notes/")
    suspend fun getNotes(
        @Query("page") page: Int,
        @Query("size") size: Int
    ): NoteListDto

    @POST("/review-note-service/v1/notes/orders/")
    suspend fun reOrderNotes(
        @Body body: ReOrderNoteRequest
    )

    /**
     * All ids travel together as one String query value rather than a repeated parameter.
     */
    @DELETE("/review-note-service/v1/notes/")
    suspend fun deleteNote(
        @Query("ids") ids: String
    )

    @GET("/review-note-service/v1/notes/covers/")
    suspend fun getCoverList(): CoverListDto

    @POST("/review-note-service/v1/notes/")
    suspend fun createNote(
        @Body body: CreateNoteRequest
    ): ModifyNoteResponse

    /**
     * This uses the same path as getStudyCards but decodes into CardListDto and sends no seed.
     * sectionId and mainReviewReasonId act as optional filters.
     */
    @GET("/review-note-service/v1/notes/{note_id}/cards/")
    suspend fun getCardsFromNote(
        @Path("note_id") noteId: Long,
        @Query("main_review_reason_id") mainReviewReasonId: Long?,
        @Query("order_by") orderBy: String,
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("section_id") sectionId: Long?,
    ): CardListDto

    @GET("/review-note-service/v1/notes/cards/{card_id}")
    suspend fun getCard(
        @Path("card_id") cardId: Long
    ): CardItemDto

    /**
     * Modifying a note reuses the creation request body but sends it with PUT to the note's own
     * path.
     */
    @PUT("/review-note-service/v1/notes/{note_id}/")
    suspend fun modifyNote(
        @Path("note_id") noteId: Long,
        @Body body: CreateNoteRequest
    ): ModifyNoteResponse

    @GET("/review-note-service/v1/notes/cards/memo-tags")
    suspend fun getNoteTags(): MemoTagListDto

    @POST("/review-note-service/v1/notes/{note_id}/cards/")
    suspend fun createCard(
        @Path("note_id") noteId: Long,
        @Body body: CreateCardRequest
    ): CardResponseDto

    /**
     * Replaces a card with PUT. updateStudyCardHidden sends a PATCH to the same card path to
     * change only the hidden state.
     */
    @PUT("/review-note-service/v1/notes/cards/{card_id}")
    suspend fun updateCard(
        @Path("card_id") cardId: Long,
        @Body body: UpdateCardRequest
    )

    @GET("/review-note-service/v1/notes/cards/review-reasons/")
    suspend fun reviewReasons(): ReviewReasonDto

    /** 학습 */
    @GET("/review-note-service/v1/notes/{note_id}/card-sections")
    suspend fun getSectionList(
        @Path("note_id") noteId: Long,
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("main_review_reason_id") mainReviewReasonId: Long?
    ): CardSectionListDto

    /**
     * Pages study cards with an optional seed. The response carries the seed back, and
     * ReviewNoteStudyPagingSource passes it into later requests.
     */
    @GET("/review-note-service/v1/notes/{note_id}/cards/")
    suspend fun getStudyCards(
        @Path("note_id") noteId: Long,
        @Query("section_id") sectionId: Long?,
        @Query("order_by") orderBy: String,
        @Query("main_review_reason_id") mainReviewReasonId: Long?,
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("seed") seed: Long?,
    ): StudyCardListDto

    /**
     * Marks one card as reviewed. updateStudyCards below does the same for several cards in one
     * request body.
     */
    @POST("/review-note-service/v1/notes/cards/{card_id}/review")
    suspend fun updateStudyCardReview(
        @Path("card_id") cardId: Long
    )

    @PATCH("/review-note-service/v1/notes/cards/{card_id}")
    suspend fun updateStudyCardHidden(
        @Path("card_id") cardId: Long,
        @Body body: UpdateStudyCardHiddenRequest
    )

    @POST("/review-note-service/v1/notes/cards/bulk-review")
    suspend fun updateStudyCards(
        @Body body: UpdateStudyCardRequest
    )
}
