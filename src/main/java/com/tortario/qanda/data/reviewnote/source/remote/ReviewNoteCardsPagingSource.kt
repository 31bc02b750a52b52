/*
 * Loads a review note's content from the REST API for the Paging library, either as individual
 * cards or, when sectionMode is set, as sections with their card counts. Page 0 puts a REVIEW
 * header item holding the total ahead of the mapped items and reports a count through the
 * callback, while later pages return only mapped items. Each request asks for 10 entries, and the
 * next key is derived from the server's page number. Exceptions are logged and returned as error
 * results instead of being thrown.
 */
package com.tortario.qanda.data.reviewNote.source.remote

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.tortario.qanda.data.reviewNote.model.CardListDto
import com.tortario.qanda.data.reviewNote.model.CardSectionListDto
import com.tortario.qanda.data.reviewNote.model.toDisplayImageType
import com.tortario.qanda.data.reviewNote.model.toImage
import com.tortario.qanda.domain.reviewNote.model.CardList
import com.tortario.qanda.domain.reviewNote.model.CardListItem
import com.tortario.qanda.domain.reviewNote.model.CardListItemType
import com.tortario.qanda.domain.reviewNote.model.CardSectionList
import com.tortario.qanda.domain.reviewNote.repository.ReviewNoteRepository
import kotlinx.coroutines.coroutineScope
import timber.log.Timber

/**
 * sectionMode picks the endpoint; orderBy and chapterId are only sent in card mode, while noteId
 * and sectionId go to both.
 */
class ReviewNoteCardsPagingSource(
        private val api: ReviewNoteRestApi,
        private val noteId: Long,
        private val sectionId: Long?,
        private val orderBy: String,
        private val chapterId: Long?,
        private val sectionMode: Boolean,
        private val cardCountCallback: ReviewNoteRepository.CardCountCallback
) : PagingSource<Int, CardListItem>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, CardListItem> {
        return try {
            // A null key means the first load, so it is treated as page 0.
            val page = params.key ?: 0
            // The first page also carries the review header item and reports the count.
            if (page == 0) loadInitial() else loadPage(page)
        } catch (e: Exception) {
            Timber.d(e)
            LoadResult.Error(e)
        }
    }

    private suspend fun loadInitial(): LoadResult<Int, CardListItem> {
        return if (sectionMode) {
            loadInitialSection()
        } else {
            coroutineScope {
                val response = api.getCardsFromNote(noteId, sectionId, orderBy, 0, 10, chapterId)
                // The server's own page number drives the key: page 0 with next true gives nextKey
                // 1, and next false gives null, which ends appending.
                val nextPage = if (response.next) response.page + 1 else null
                val result = mutableListOf<CardListItem>()
                // With a zero total the page is empty and has no header item, but the callback
                // below still runs and reports 0.
                if (response.totalCount > 0) {
                    val count = response.totalCount
                    result.add(CardListItem(CardListItemType.REVIEW, count))
                    result.addAll(response.toCardListItems())
                }
                cardCountCallback.onCountLoaded(response.totalCount)

                LoadResult.Page(data = result.toList(), prevKey = null, nextKey = nextPage)
            }
        }
    }

    private suspend fun loadPage(page: Int): LoadResult<Int, CardListItem> {
        return if (sectionMode) {
            loadSection(page)
        } else {
            val response = api.getCardsFromNote(noteId, sectionId, orderBy, page, 10, chapterId)
            val nextPage = if (response.next) response.page + 1 else null
            val cardListItems = response.toCardListItems()
            // From page 1 the previous key is 0, so prepending from there goes through
            // loadInitial, which adds the header item again.
            LoadResult.Page(data = cardListItems, prevKey = page - 1, nextKey = nextPage)
        }
    }

    private suspend fun loadInitialSection(): LoadResult<Int, CardListItem> {
        return coroutineScope {
            val response = api.getSectionList(noteId, 0, 10, sectionId)
            val nextPage = if (response.next) response.page + 1 else null
            val result = mutableListOf<CardListItem>()
            // The header count here is totalCardCount.
            if (response.totalCardCount > 0) {
                val count = response.totalCardCount
                result.add(CardListItem(CardListItemType.REVIEW, count))
                result.addAll(response.toCardSectionListItems())
            }
            // The callback gets totalSectionCount, not the totalCardCount placed in the header.
            cardCountCallback.onCountLoaded(response.totalSectionCount)
            LoadResult.Page(data = result.toList(), prevKey = null, nextKey = nextPage)
        }
    }

    private suspend fun loadSection(page: Int): LoadResult<Int, CardListItem> {
        val response = api.getSectionList(noteId, page, 10, sectionId)
        val nextPage = if (response.next) response.page + 1 else null
        val cardListItems = response.toCardSectionListItems()
        return LoadResult.Page(data = cardListItems, prevKey = page - 1, nextKey = nextPage)
    }

    /**
     * Every card DTO becomes a CARD item; reTouchImage is optional and stays null when the DTO has
     * none.
     */
    private fun CardListDto.toCardListItems(): List<CardListItem> =
            this.content.map {
                CardList.CardContent(
                        id = it.id,
                        noteId = it.noteId,
                        originalImage = it.originalImage.toImage(),
                        reTouchImage = it.reTouchImage?.toImage(),
                        displayImageType = it.displayImageType.toDisplayImageType()
                )
            }.map { CardListItem(CardListItemType.CARD, it) }

    /**
     * Every section DTO becomes a SECTION item carrying the section's fields and its cardCount.
     */
    private fun CardSectionListDto.toCardSectionListItems(): List<CardListItem> =
            this.contents.map {
                CardSectionList.Content(
                        section = CardSectionList.Content.Section(
                                id = it.section.id,
                                sectionId = it.section.sectionId,
                                sectionIndex = it.section.sectionIndex,
                                title = it.section.title,
                                curriculum = it.section.curriculum
                        ),
                        cardCount = it.cardCount
                )
            }.map { CardListItem(CardListItemType.SECTION, it) }

    /**
     * With no refresh key, every refresh starts again from page 0 and goes through the initial
     * load.
     */
    override fun getRefreshKey(state: PagingState<Int, CardListItem>): Int? = null
}
