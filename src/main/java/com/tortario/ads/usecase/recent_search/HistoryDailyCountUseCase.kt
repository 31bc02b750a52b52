/*
 * Fetches daily history counts for a token from the repository, turning a null result into an
 * empty list.
 */
package com.tortario.ads.usecase.recent_search

import core.app.app.model.HistoryDailyCount
import core.app.app.repository.history.HistoryRepository

class HistoryDailyCountUseCase(
    private val repository: HistoryRepository
) {

    suspend fun suspendExecute(token: String): List<HistoryDailyCount> {
        return repository.getDailyCounts(token) ?: emptyList()
    }
}
