/*
 * Starts a new coroutine in the activity's lifecycle scope for each emitted paging data value and
 * hands the value to a collector, so the observer returns without waiting for submission.
 */
package com.tortario.qanda.advertisement.recentsearch.ui

import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import com.tortario.qanda.core.coroutines.launch
import com.tortario.qanda.domain.advertisement.recentsearch.model.RecentType

internal class PagingDataObserver(
    private val activity: RecentSearchActivity
) : Function1<PagingData<RecentType>, Unit> {
    override fun invoke(pagingData: PagingData<RecentType>) {
        activity.lifecycleScope.launch { PagingDataCollector(activity, pagingData).collect() }
    }
}
