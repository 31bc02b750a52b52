package com.tortario.qanda.domain.advertisement.recentsearch.usecase

import com.tortario.qanda.domain.advertisement.recentsearch.model.HistoryDeleteModel
import com.tortario.qanda.domain.advertisement.recentsearch.model.RecentType
import com.tortario.qanda.domain.advertisement.recentsearch.repository.RecentSearchRepository
import com.tortario.qanda.domain.common.usecase.CoroutinesUseCase
import javax.inject.Inject

class AdSearchQueryUseCase @Inject constructor(
    private val repository: RecentSearchRepository
) : CoroutinesUseCase<HistoryDeleteModel, Boolean> {

    override suspend fun suspendExecute(parameters: HistoryDeleteModel): Boolean {

        val param = hashMapOf<String, String>()

        // Only one key is sent: the whole month when all is selected, else the checked days, else the
        // checked histories. With nothing checked the map stays empty and deleteHistory is still
        // called with it.
        if (parameters.allSelectChecked) {
            param.put("is_all", parameters.yyyyMM)
        } else if (parameters.recentType.any { it is RecentType.Date && it.checked }) {
            param.put("date", parameters.recentType.filterIsInstance<RecentType.Date>().filter { it.checked }.joinToString(",") { it.originDate })
        } else if (parameters.recentType.any { it is RecentType.History && it.checked }) {
            param.put("ids", parameters.recentType.filterIsInstance<RecentType.History>().filter { it.checked }.joinToString(",") { it.id.toString() })
        }

        return deleteHistory(param)
    }

    /**
     * Deletes what the query names (the keys the server reads: a month, days or history ids).
     */
    suspend fun deleteHistory(param: HashMap<String, String>): Boolean = repository.deleteHistory(param)

}
