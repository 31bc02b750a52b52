package com.tortario.qanda.domain.advertisement.recentsearch.repository

import com.tortario.qanda.domain.advertisement.recentsearch.model.HistoryDailyCountModel
import com.tortario.qanda.domain.advertisement.recentsearch.model.RecentSearchHistoryPagingModel

interface RecentSearchRepository {

    suspend fun getSearchHistoryPage(query: String, page: Int?): RecentSearchHistoryPagingModel

    /**
     * params holds one of is_all, date or ids, as built by AdSearchQueryUseCase.
     */
    suspend fun deleteHistory(params: HashMap<String, String>): Boolean

    suspend fun getHistoryDailyCount(date: String): List<HistoryDailyCountModel>?

    /**
     * Each carousel ad's end of showing (ms) by the carousel's id, as this device recorded it.
     */
    fun getEndDateMap(): Map<Long, Long>
}
