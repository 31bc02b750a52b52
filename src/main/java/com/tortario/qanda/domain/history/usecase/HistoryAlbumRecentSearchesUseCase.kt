/*
 * Fetches recent search dates from the injected history repository and returns them inside a
 * Result, so callers handle failures as values instead of exceptions.
 */
package com.tortario.qanda.domain.history.usecase

import com.tortario.qanda.domain.history.model.RecentSearchDate
import com.tortario.qanda.domain.history.repository.HistoryRepository
import javax.inject.Inject

class HistoryAlbumRecentSearchesUseCase @Inject constructor(
    private val remoteHistoryRepository: HistoryRepository
) {

    suspend operator fun invoke(): Result<List<RecentSearchDate>> =
        try {
            Result.success(remoteHistoryRepository.getRecentSearchDates())
        } catch (e: Throwable) {
            Result.failure(e)
        }
}
