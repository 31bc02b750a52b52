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

    /** The recent search ads' end times (ms) by id, as stored on the device (none: empty). */
    fun getEndDates(): HashMap<Long, Long>

    fun saveEndDates(endDates: HashMap<Long, Long>)
}
