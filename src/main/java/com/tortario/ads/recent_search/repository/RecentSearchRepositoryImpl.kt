/*
 * Backs HistoryRepository with RecentSearchApi and turns failures into plain values: null for
 * daily counts and false for deletes. Recent searches go through f0, whose lambda builds a fresh
 * RecentSearchPagingFactory each time it runs, passing along the date and callbacks.
 */
package com.tortario.ads.recent_search.repository

import com.tortario.ads.recent_search.network.RecentSearchApi
import com.tortario.ads.recent_search.network.RecentSearchPagingFactory
import core.app.app.model.HistoryDailyCount
import core.app.app.search.SearchMode
import core.app.app.search.history.HistoryRepository
import j1.b0.f0
import j1.b0.g0
import retrofit2.await

internal class RecentSearchRepositoryImpl(
    private val recentSearchApi: RecentSearchApi
) : HistoryRepository {


    override suspend fun requestHistoryDailyCount(date: String): List<HistoryDailyCount>? =
        runCatching {
            recentSearchApi.requestHistoryDailyCount(date).await()
        }.getOrNull()

    override fun getRecentSearch(
        currentMode: () -> SearchMode,
        date: String,
        isFirstLoad: () -> Unit,
        errorBlock: (Throwable) -> Unit,
    ) =
        f0(
            g0(10, 0, true, 20, 0, 0, 50),
            1
        ) {
            return@f0 RecentSearchPagingFactory(currentMode, date, recentSearchApi, isFirstLoad, errorBlock)
        }

    override suspend fun requestDeleteHistory(map: HashMap<String, String>): Boolean {
        // An empty map also passes this check, because all() is true when there are no values, so
        // it returns false without making a request.
        if ((map.values.all { (it.isEmpty()) })) {
            // 모두 비어있으면
            return false
        }
        return runCatching {
            // Any thrown failure is logged at debug level and becomes false.
            recentSearchApi.requestDeleteHistory(map).a()
        }
            .onFailure { throwable ->
                timber.log.Timber.d(throwable)
            }.getOrDefault(false)
    }
}
