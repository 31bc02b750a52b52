/*
 * Loads note covers page by page from getNotes and turns each entry into a NORMAL CoverItem. After
 * the last page it adds one MANAGE or ADD item, depending on screen. Keys are page indices and
 * pages normally hold 10 items. The first load is enlarged once so that it reaches past
 * initialKey, and the first load after getRefreshKey requests 100. The next key advances by size /
 * 10, so a larger page counts as several 10-item pages. The two flags persist across loads of one
 * instance.
 */
package com.tortario.qanda.data.reviewNote.source.remote

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.tortario.qanda.domain.reviewNote.model.CoverItem
import com.tortario.qanda.domain.reviewNote.model.CoverItemType
import com.tortario.qanda.domain.reviewNote.model.NoteList
import com.tortario.qanda.domain.reviewNote.usecase.GetNoteListUseCase
import timber.log.Timber

class ReviewNotePagingSource(
    private val api: ReviewNoteRestApi,
    private val screen: GetNoteListUseCase.Screen,
    private val initialKey: Int
) : PagingSource<Int, CoverItem>() {
    /**
     * Set by getRefreshKey and cleared after every load attempt, whether it succeeds or fails, so
     * only the following load uses size 100.
     */
    private var refreshed = false
    /**
     * Makes the enlarged first page happen at most once per instance.
     */
    private var initialPageAdjusted = false
    /**
     * Returning null makes the refresh restart at page 0, because a null key is read as 0 in load.
     */
    override fun getRefreshKey(state: PagingState<Int, CoverItem>): Int? {
        refreshed = true
        return null
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, CoverItem> {
        val page = params.key ?: 0
        val prevKey = if (page == 0) null else page - 1
        return try {
            // First load is sized so it reaches past the initial position, rounded to a multiple of 10
            val size = if (initialKey > 0 && !initialPageAdjusted) {
                initialPageAdjusted = true
                // For initialKey 23 this gives 10 - 3 + 23 = 30. For 20 it gives 10 - 0 + 20 = 30,
                // so an exact multiple still gains one extra block of 10.
                10 - initialKey % 10 + initialKey
            } else {
                if (refreshed) 100 else 10
            }
            val response = api.getNotes(page = page, size = size)
            refreshed = false
            val data = mutableListOf<CoverItem>(
                *response.contents.map {
                    CoverItem(
                        CoverItemType.NORMAL,
                        NoteList.NoteContent(
                            it.id,
                            it.title,
                            NoteList.NoteCover(
                                it.noteCover.id,
                                it.noteCover.theme,
                                it.noteCover.imageUrl,
                                it.noteCover.backgroundImageUrl
                            )
                        )
                    )
                }.toTypedArray()
            )

            // The trailing action item goes only on the final page. Screens other than MANAGE and
            // ADD get no trailing item.
            if (!response.next) {
                when (screen) {
                    GetNoteListUseCase.Screen.MANAGE -> {
                        data.add(
                            CoverItem(
                                CoverItemType.MANAGE,
                                null
                            )
                        )
                    }
                    GetNoteListUseCase.Screen.ADD -> {
                        data.add(
                            CoverItem(
                                CoverItemType.ADD,
                                null
                            )
                        )
                    }
                    else -> {}
                }
            }

            // The key is based on response.page, not the local page. For example, page 0 with size
            // 30 gives a next key of 0 + 3 = 3, skipping the three 10-item pages already loaded.
            val nextKey = if (response.next) response.page + size / 10 else null
            LoadResult.Page(
                data,
                prevKey,
                nextKey
            )
        } catch (ex: Exception) {
            refreshed = false
            Timber.d(ex)
            LoadResult.Error(ex)
        }
    }
}
