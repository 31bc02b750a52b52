/*
 * Returns daily counts for a keyword, or an empty list when the repository returns null.
 */
package com.tortario.domain.advertisement.recentsearch.usecase

import recentsearch.RecentSearchRepository

class HistoryDailyCountUseCase(
    private val repository: RecentSearchRepository,
) {
    suspend fun suspendExecute(
        keyword: String
    ) = repository
        .getDailyCounts(keyword) ?: emptyList()
}
