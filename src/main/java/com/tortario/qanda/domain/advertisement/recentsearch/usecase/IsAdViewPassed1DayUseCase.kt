/*
 * Holds a snapshot of the recent-search repository's end-date map, with Long keys and Long values.
 */
package com.tortario.qanda.domain.advertisement.recentsearch.usecase

import com.tortario.qanda.domain.advertisement.recentsearch.repository.RecentSearchRepository
import com.tortario.qanda.domain.common.usecase.UseCase
import javax.inject.Inject

class IsAdViewPassed1DayUseCase @Inject constructor(
    private val recentSearchRepository: RecentSearchRepository
) : UseCase<Long, Boolean> {

    // Copied from the repository on first access
    val endDateMap: Map<Long, Long> by lazy {
        recentSearchRepository.getEndDateMap().toMap()
    }
}
