package com.tortario.qanda.domain.advertisement.recentsearch.usecase

import com.tortario.qanda.domain.advertisement.recentsearch.model.HistoryDeleteModel
import com.tortario.qanda.domain.advertisement.recentsearch.repository.RecentSearchRepository
import com.tortario.qanda.domain.common.usecase.CoroutinesUseCase

class AdSearchQueryUseCase(
    private val repository: RecentSearchRepository
) : CoroutinesUseCase<HistoryDeleteModel, Boolean> {

    override suspend fun suspendExecute(parameters: HistoryDeleteModel): Boolean {

        val param = hashMapOf<String, String>()

        // Only one key is sent, picked by subtype. If parameters matches none of these three, the
        // map stays empty and deleteHistory is still called with it.
        if (parameters is HistoryDeleteModel.All) {
            param.put("is_all", parameters.value)
        } else if (parameters is HistoryDeleteModel.DailySingle) {
            param.put("date", parameters.value)
        } else if (parameters is HistoryDeleteModel.Single) {
            param.put("ids", parameters.value)
        }

        return repository.deleteHistory(param)
    }

}
