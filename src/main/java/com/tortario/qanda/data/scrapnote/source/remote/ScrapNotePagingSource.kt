/*
 * Loads note covers page by page from the notes endpoint and maps them to CoverItem lists for the
 * paging library. Two flags on the instance set each request's size: a positive hint sizes the
 * first load, getRefreshKey makes the next load fetch 100, and any other load fetches 10. The last
 * page also gets a trailing manage or add card, depending on the screen.
 */
package com.tortario.qanda.data.scrapnote.source.remote

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.tortario.qanda.domain.scrapnote.model.CoverItem
import com.tortario.qanda.domain.scrapnote.model.CoverItemType
import com.tortario.qanda.domain.scrapnote.model.NoteList
import com.tortario.qanda.domain.scrapnote.usecase.GetScrapNoteListUseCase
import timber.log.Timber

class ScrapNotePagingSource(
    private val api: ScrapNoteRestApi,
    private val screen: GetScrapNoteListUseCase.Screen,
    private val pageSizeHint: Int
) :
    PagingSource<Int, CoverItem>() {

    /**
     * Set once the hint has been used, so only one load per instance is sized from it.
     */
    private var sizeAdjusted = false
    private var useLargePages = false

    override fun getRefreshKey(state: PagingState<Int, CoverItem>): Int? {
        // A refresh always starts from the first page and loads a larger page.
        useLargePages = true
        return null
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, CoverItem> {
        val page = params.key ?: 0
        val prevKey = if (page == 0) null else page - 1

        try {
            // The first load is sized to the next multiple of 10 above the hint.
            val size = if (pageSizeHint > 0 && !sizeAdjusted) {
                sizeAdjusted = true
                // A hint of 23 gives 23 + 7 = 30. An exact multiple still grows, so a hint of 20
                // also gives 30.
                pageSizeHint + (10 - pageSizeHint % 10)
            } else if (!useLargePages) {
                10
            } else {
                100
            }
            val response = api.getNotes(page, size)
            // Cleared after each request and also in the catch, so only the load right after
            // getRefreshKey asks for 100.
            useLargePages = false
            val cardList = response.contents.map {
                CoverItem(
                    type = CoverItemType.NORMAL,
                    note = NoteList.NoteContent(
                        id = it.id,
                        title = it.title,
                        noteCover = NoteList.NoteCover(
                            id = it.noteCover.id,
                            theme = it.noteCover.theme,
                            imageUrl = it.noteCover.imageUrl,
                            backgroundUrl = it.noteCover.backgroundImageUrl
                        )
                    )
                )
            }.toMutableList()

            if (!response.next) when (screen) {
                GetScrapNoteListUseCase.Screen.MANAGE ->
                    cardList.add(CoverItem(CoverItemType.MANAGE, null))
                GetScrapNoteListUseCase.Screen.ADD ->
                    cardList.add(CoverItem(CoverItemType.ADD, null))
                else -> {}
            }

            // The next key advances by size / 10. So 30 items loaded from page 0 give a next key
            // of 3, and a 100-item load gives 10.
            return LoadResult.Page(cardList, prevKey, if (response.next) response.page + size / 10 else null)
        } catch (e: Exception) {
            useLargePages = false
            Timber.e(e)
            return LoadResult.Error(e)
        }
    }
}
