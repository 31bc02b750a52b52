/*
 * Loads one date's search history page by page from the repository, keyed by page number. Each
 * page is mapped to History items, which are stamped with the current mode and checked state, and
 * the first page marks ad slots. Failures are logged and returned as LoadResult.Error.
 */
package com.tortario.qanda.advertisement.recentsearch.ui

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.tortario.qanda.advertisement.model.mapper.toRecentHistory
import com.tortario.qanda.domain.advertisement.recentsearch.model.Payload
import com.tortario.qanda.domain.advertisement.recentsearch.model.RecentSearchMode
import com.tortario.qanda.domain.advertisement.recentsearch.model.RecentType
import com.tortario.qanda.domain.advertisement.recentsearch.repository.RecentSearchRepository
import timber.log.Timber

/**
 * currentMode is called on every load, so a mode change reaches pages loaded afterwards without a
 * new source.
 */
class RecentSearchPagingFactory(
    private val currentMode: () -> RecentSearchMode,
    private val date: String,
    private val recentSearchRepository: RecentSearchRepository,
) : PagingSource<Int, RecentType>() {

    override fun getRefreshKey(state: PagingState<Int, RecentType>): Int? {
        // Pages carry no prevKey, so a refresh starts again from the first page (key 1).
        return 1
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, RecentType> {
        try {
            // params.key is passed through as given and may be null on the first load.
            val response =
                recentSearchRepository.getSearchHistoryPage(date, params.key)
            val history = response.recentSearch.map {
                it.toRecentHistory()
            }.map {
                it.apply {
                    mode = currentMode()
                    // An entry is checked only when the mode equals Delete for this same day. Any
                    // other mode leaves it unchecked.
                    checked = mode == RecentSearchMode.Delete(Payload.Day(date))
                }
            }.toMutableList()

            val loadSize = history.size
            // On page 1, indexes 0 and 4 show ads. Five or more items mark both, one to four items
            // mark only the first, and an empty page marks none.
            if (params.key == 1) {
                if (loadSize > 4) {
                    history[4].showAd = true
                }
                if (loadSize > 0) {
                    history[0].showAd = true
                }
            }
            // An empty page ends paging even when response.next is set. prevKey is null, so no
            // earlier pages are loaded.
            return LoadResult.Page(
                data = history,
                prevKey = null,
                nextKey = if (history.isEmpty()) null else response.next
            )
        } catch (e: Exception) {
            Timber.d(e)
            return LoadResult.Error(e)
        }
    }
}
