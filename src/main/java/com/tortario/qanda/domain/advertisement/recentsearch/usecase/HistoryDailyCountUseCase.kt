/*
 * Passes a date string to the recent-search repository and returns the daily history counts it
 * reports.
 */
package com.tortario.qanda.domain.advertisement.recentsearch.usecase

import com.tortario.qanda.domain.advertisement.recentsearch.model.HistoryDailyCountModel
import com.tortario.qanda.domain.advertisement.recentsearch.repository.RecentSearchRepository
import com.tortario.qanda.domain.common.usecase.CoroutinesUseCase
import javax.inject.Inject

class HistoryDailyCountUseCase @Inject constructor(
    val repository: RecentSearchRepository
) : CoroutinesUseCase<String, List<HistoryDailyCountModel>> {
    override suspend fun suspendExecute(date: String): List<HistoryDailyCountModel> {
        // A null reply becomes an empty list, so callers never handle null.
        return repository.getHistoryDailyCount(date) ?: listOf()
    }
}
