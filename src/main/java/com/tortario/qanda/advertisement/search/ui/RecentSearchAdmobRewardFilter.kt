/*
 * Wraps an AdScreen flow so that collecting it passes each upstream value through
 * RecentSearchAdmobRewardFilterCollector, which forwards only the matching ones.
 */
package com.tortario.qanda.advertisement.search.ui

import com.tortario.qanda.advertisement.model.AdScreen
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * SEARCH_RESULT_PAGE_FROM_RECENT_SEARCH 화면의 ADMOB_REWARD 광고만 통과
 *
 **/
class RecentSearchAdmobRewardFilter(private val upstream: Flow<AdScreen>) : Flow<AdScreen> {
    /**
     * Nothing is filtered until collect is called; each call collects upstream again through a new
     * filtering collector around the given one.
     */
    override suspend fun collect(collector: FlowCollector<AdScreen>) = upstream.collect(RecentSearchAdmobRewardFilterCollector(collector))
}
