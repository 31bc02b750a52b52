package com.tortario.qanda.advertisement.recentsearch.ui

import com.tortario.qanda.core.coroutines.launch
import com.tortario.qanda.domain.advertisement.recentsearch.model.RecentType
import f6.b0_2
import r5.k_2

internal class PagingDataObserver(
    private val activity: RecentSearchActivity
) : Function1<b0_2<RecentType>, Unit> {
    /**
     * Each emission launches its own coroutine; earlier launches are not cancelled here.
     */
    override fun invoke(pagingData: b0_2<RecentType>) {
        k_2.a(activity).launch { PagingDataCollector(activity, pagingData).collect() }
    }
}
