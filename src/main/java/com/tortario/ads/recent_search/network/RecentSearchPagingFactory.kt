/*
 * Loads pages of recent search items for one fixed date through RecentSearchApi.requestHistory.
 * Each page's entries are converted with Gson into RecentType.Item lists, flattened, and stamped
 * with the current mode and a selection flag. The first page also pins items and then signals
 * through isFinishFirstLoad. Failures go to block and the log before being returned.
 */
package com.tortario.ads.recent_search.network

import com.google.gson.Gson
import core.app.app.search.RecentType
import core.app.app.search.SearchMode
import core.app.app.search.SearchSource
import j1.b0.l0
import j1.b0.m0

internal class RecentSearchPagingFactory(
    private val currentMode: () -> SearchMode,
    private val date: String,
    private val recentSearchApi: RecentSearchApi,
    private val isFinishFirstLoad: () -> Unit,
    private val block: (Throwable) -> Unit
) : l0<Int, RecentType>() {

    override fun c(state: m0<Int, RecentType>): Int? {
        // Pages carry no prevKey, so a refresh starts again from the first page (key 1).
        return 1
    }

    override suspend fun e(params: l0.a_2<Int>): l0.b_2<Int, RecentType> {
        try {
            val response = recentSearchApi.requestHistory(historyDate = date, pageCursor = params.a())
            val response2 = response.recentSearches
            val all = response2.q().flatMap { item ->
                val element = item.value
                (Gson().c(element, RecentSearchItemListType().getType()) as List<RecentType.Item>)
                    .map {
                        it.apply {
                            mode = currentMode()
                            // This is true when the mode is Selected with the Default source, or
                            // Selected with a Custom source built from this item's own keyword.
                            isSelected = mode == SearchMode.Selected(SearchSource.Default)
                                    || mode == SearchMode.Selected(SearchSource.Custom(it.keyword()))
                        }
                    }
            }.toMutableList()
            val allSize = all.size

            if (params.a() == 1) {
                // 첫 페이지에서는 4번째와 0번째 항목을 고정 표시함
                if (allSize > 4) {
                    all[4].isPinned = true
                }
                if (allSize > 0) {
                    all[0].isPinned = true
                }
                isFinishFirstLoad.invoke()
            }
            // An empty page sets no next key even if the server sent nextPage, so loading stops
            // there. Otherwise nextPage becomes the next cursor.
            return l0.b_2.b_3(all, null, if (all.isEmpty()) null else response.nextPage)
        } catch (e: Exception) {
            block.invoke(e)
            timber.log.Timber.e(e)
            return l0.b_2.a_2(e)
        }
    }

    class RecentSearchItemListType : b.j.f.s.a_2<List<RecentType.Item>>()
}
