/*
 * Loads a note's cards, or its sections when isSection is set, page by page from the REST API for
 * the Paging library, and turns each response into CardListItem rows. load sends key 0 (or a
 * missing key) to an initial loader and any other key to a page loader, and each loader then
 * chooses the card or the section endpoint. Only the initial loads add a leading REVIEW row with a
 * total and report a count through cardCountCallback. API exceptions are logged and returned as
 * LoadResult.Error instead of being thrown. Keys are zero-based page numbers, and the next key is
 * taken from the page number the server reports.
 */
package com.tortario.qanda.data.scrapnote.source.remote

import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState

import com.tortario.qanda.data.scrapnote.model.CardListDto
import com.tortario.qanda.data.scrapnote.model.CardSectionListDto
import com.tortario.qanda.data.scrapnote.model.toDisplayImageType
import com.tortario.qanda.data.scrapnote.model.toImage
import com.tortario.qanda.domain.scrapnote.model.CardList
import com.tortario.qanda.domain.scrapnote.model.CardListItem
import com.tortario.qanda.domain.scrapnote.model.CardListItemType
import com.tortario.qanda.domain.scrapnote.model.CardSectionList
import com.tortario.qanda.domain.scrapnote.repository.ScrapNoteRepository

import kotlinx.coroutines.coroutineScope

class ScrapNoteCardsPagingSource(
    private val api: ScrapNoteRestApi,
    private val noteId: Long,
    private val sectionId: Long?,
    private val orderBy: String,
    private val filterId: Long?,
    private val isSection: Boolean,
    private val cardCountCallback: ScrapNoteRepository.CardCountCallback
) : PagingSource<Int, CardListItem>() {

    /**
     * Sent as the size of every request to both endpoints.
     */
    private val pageSize = 10

    /**
     * With no refresh key, a refresh starts again at page 0, which adds the REVIEW row again and
     * calls the count callback again.
     */
    override fun getRefreshKey(state: PagingState<Int, CardListItem>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, CardListItem> = try {
        // A null key means the first load. For example, key 3 goes to loadPage(3).
        when (val page = params.key ?: 0) {
            0 -> loadInitial()
            else -> loadPage(page)
        }
    } catch (e: Exception) {
        // Logged first, then wrapped so Paging receives an error result instead of an exception.
        timber.log.Timber.e(e)

        LoadResult.Error(e)
    }

    private suspend fun loadInitial(): LoadResult<Int, CardListItem> {
        // In section mode the card endpoint is never called.
        if (isSection) return loadInitialSection()

        return coroutineScope {
            val page = 0

            val data = api.getCardsFromNote(
                noteId = noteId,
                sectionId = sectionId,
                orderBy = orderBy,
                page = page,
                size = pageSize,
                reviewReasonId = filterId
            )

            // The next key comes from the page the server reports, not the one requested. For
            // example, data.page 0 with next true gives key 1, and next false stops further
            // appends.
            val nextKey = if (data.next) data.page + 1 else null

            val items = mutableListOf<CardListItem>().apply {
                // When totalCount is 0 the page has no rows at all: no REVIEW row, and no cards
                // even if content is not empty.
                if (data.totalCount > 0) {
                    add(
                        CardListItem(
                            itemType = CardListItemType.REVIEW,
                            item = data.totalCount
                        )
                    )
                    addAll(data.toCardListItems())
                }
            }

            // Runs on every initial card load, including when the total is 0.
            cardCountCallback.onCountChanged(data.totalCount) // callback with total count

            LoadResult.Page(
                data = items.toList(),
                prevKey = null,
                nextKey = nextKey
            )
        }
    }

    private suspend fun loadPage(page: Int): LoadResult<Int, CardListItem> {
        if (isSection) return loadSection(page)

        val data = api.getCardsFromNote(
            noteId = noteId,
            sectionId = sectionId,
            orderBy = orderBy,
            page = page,
            size = pageSize,
            reviewReasonId = filterId
        )

        val nextKey = if (data.next) data.page + 1 else null

        // For page 1 this gives prevKey 0, and load sends key 0 to loadInitial, not to loadPage.
        return LoadResult.Page(
            data = data.toCardListItems(),
            prevKey = page - 1,
            nextKey = nextKey
        )
    }

    private suspend fun loadInitialSection(): LoadResult<Int, CardListItem> {
        return coroutineScope {
            val page = 0

            val data = api.getSectionList(
                noteId = noteId,
                page = page,
                size = pageSize,
                reviewReasonId = filterId
            )

            val nextKey = if (data.next) data.page + 1 else null

            val items = mutableListOf<CardListItem>().apply {
                // The REVIEW row holds the total card count, but the callback below reports the
                // total section count instead.
                if (data.totalCardCount > 0) {
                    add(
                        CardListItem(
                            itemType = CardListItemType.REVIEW,
                            item = data.totalCardCount
                        )
                    )
                    addAll(data.toSectionListItems())
                }
            }

            // Runs on every initial section load, with the section total rather than the card
            // total.
            cardCountCallback.onCountChanged(data.totalSectionCount) // callback with total section

            LoadResult.Page(
                data = items.toList(),
                prevKey = null,
                nextKey = nextKey
            )
        }
    }

    private suspend fun loadSection(page: Int): LoadResult<Int, CardListItem> {
        val data = api.getSectionList(
            noteId = noteId,
            page = page,
            size = pageSize,
            reviewReasonId = filterId
        )

        val nextKey = if (data.next) data.page + 1 else null

        // Section pages after the first carry only SECTION rows, with no header.
        return LoadResult.Page(
            data = data.toSectionListItems(),
            prevKey = page - 1,
            nextKey = nextKey
        )
    }
}

/**
 * Builds a domain CardList from the DTO but keeps only its content, one CARD row per card, in
 * server order. A missing retouched image stays null through the safe call.
 */
private fun CardListDto.toCardListItems(): List<CardListItem> {
    val cardList = CardList(
        page,
        size,
        next,
        totalCount,
        content.map {
            CardList.CardContent(
                id = it.id,
                noteId = it.noteId,
                originalImage = it.originalImage.toImage(),
                reTouchImage = it.reTouchImage?.toImage(),
                displayImageType = it.displayImageType.toDisplayImageType()
            )
        }
    )

    return cardList.content.map { CardListItem(itemType = CardListItemType.CARD, item = it) }
}

/**
 * Like the card mapping, this keeps only the contents: one SECTION row per entry, holding the
 * section fields together with that section's card count.
 */
private fun CardSectionListDto.toSectionListItems(): List<CardListItem> {
    val sectionList = CardSectionList(
        page = page,
        size = size,
        next = next,
        contents = contents.map {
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
        },
        totalSectionCount = totalSectionCount,
        totalCardCount = totalCardCount
    )

    return sectionList.contents.map { CardListItem(itemType = CardListItemType.SECTION, item = it) }
}
