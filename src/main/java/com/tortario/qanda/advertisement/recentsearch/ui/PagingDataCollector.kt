/*
 * Wraps the submission of one paging data value to the activity's adapter in a suspending call.
 */
package com.tortario.qanda.advertisement.recentsearch.ui

import com.tortario.qanda.domain.advertisement.recentsearch.model.RecentType
import androidx.paging.PagingData

internal class PagingDataCollector(
    private val activity: RecentSearchActivity,
    private val pagingData: PagingData<RecentType>
) {
    suspend fun collect() {
        // submitData suspends while this paging generation is in use, so this call has to run
        // inside a coroutine.
        activity.recentSearchAdapter.submitData(pagingData)
    }
}
