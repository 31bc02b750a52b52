/*
 * Declares the data operations for notes, cards, covers, memo tags and review reasons, and leaves
 * their implementation to whatever class provides the interface. Lists come back as Flows of
 * PagingData for paging. Single reads and all writes are suspend functions that return their
 * result, or Unit, directly. Card counts for a card list are reported through the
 * CardCountCallback given to getCardList rather than inside the paged data.
 */
package com.tortario.qanda.domain.scrapnote.repository

import androidx.paging.PagingData
import com.tortario.qanda.domain.scrapnote.model.CardItem
import com.tortario.qanda.domain.scrapnote.model.CardListItem
import com.tortario.qanda.domain.scrapnote.model.CardResponse
import com.tortario.qanda.domain.scrapnote.model.CoverItem
import com.tortario.qanda.domain.scrapnote.model.CoverList
import com.tortario.qanda.domain.scrapnote.model.CreateCardInfo
import com.tortario.qanda.domain.scrapnote.model.MemoTagList
import com.tortario.qanda.domain.scrapnote.model.ReviewReason
import com.tortario.qanda.domain.scrapnote.model.StudyCardList
import com.tortario.qanda.domain.scrapnote.model.UpdateCardInfo
import com.tortario.qanda.domain.scrapnote.model.UpdateStudyCard
import com.tortario.qanda.domain.scrapnote.usecase.GetScrapNoteListUseCase
import kotlinx.coroutines.flow.Flow

interface ScrapNoteRepository {
    suspend fun getReviewReason(): ReviewReason

    fun getCoverItems(
        screen: GetScrapNoteListUseCase.Screen,
        pageSizeHint: Int
    ): Flow<PagingData<CoverItem>>

    fun getCardList(
        noteId: Long,
        reviewReasonId: Long?,
        orderBy: String,
        sectionId: Long?,
        isSection: Boolean,
        onCardCountChanged: CardCountCallback
    ): Flow<PagingData<CardListItem>>

    fun getStudyCardList(
        noteId: Long,
        mainReviewReasonId: Long?,
        sectionId: Long?,
        orderBy: String
    ): Flow<PagingData<StudyCardList.StudyCardContent>>

    suspend fun getCard(id: Long): CardItem

    suspend fun deleteNotes(ids: List<Long>)

    suspend fun getCoverList(): CoverList

    suspend fun createNote(
        iconId: Long,
        name: String
    ): Long

    /**
     * Takes the full list of covers in their new order rather than single moves.
     */
    suspend fun reorderCovers(newOrder: List<CoverItem>)

    suspend fun createCard(
        noteId: Long,
        param: CreateCardInfo
    ): CardResponse

    suspend fun modifyNote(
        noteId: Long,
        name: String,
        coverId: Long
    ): Long

    suspend fun getMemoTagList(): MemoTagList

    suspend fun updateStudyCardReview(id: Long)

    suspend fun updateCard(
        cardId: Long,
        info: UpdateCardInfo
    )

    /**
     * Sends both id lists together in one call through UpdateStudyCard.
     */
    suspend fun updateStudyCard(updateStudyCard: UpdateStudyCard)

    suspend fun setCardHidden(
        cardId: Long,
        hidden: Boolean
    )

    /**
     * Declared as a fun interface so callers can pass a lambda that takes the new count.
     */
    fun interface CardCountCallback {
        fun onCountChanged(count: Int)
    }

    companion object
}
