/*
 * Wraps an AdScreen flow so that collecting it passes each upstream value through
 * SearchResultAdmobRewardFilterCollector, forwarding only matching values.
 */
package com.tortario.qanda.advertisement.search.ui

import com.tortario.qanda.advertisement.model.AdScreen
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * SEARCH_RESULT_PAGE 화면의 ADMOB_REWARD 광고만 통과
 *
 **/
class SearchResultAdmobRewardFilter(private val upstream: Flow<AdScreen>) : Flow<AdScreen> {
    /**
     * Filtering is lazy; each collect call collects upstream again with a new filtering collector.
     */
    override suspend fun collect(collector: FlowCollector<AdScreen>) = upstream.collect(SearchResultAdmobRewardFilterCollector(collector))
}
