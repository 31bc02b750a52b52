/*
 * Fetches daily counts for a user id, giving an empty list when the repository returns null.
 */
package com.tortario.ads.usecase

import com.app.ads.data.history.HistoryRepository
import com.app.ads.model.DailyCount

class HistoryDailyCountUseCase(private val repository: HistoryRepository) {

    suspend fun suspendExecute(uid: String): List<DailyCount> {
        return repository.getDailyCount(uid) ?: emptyList()
    }
}
