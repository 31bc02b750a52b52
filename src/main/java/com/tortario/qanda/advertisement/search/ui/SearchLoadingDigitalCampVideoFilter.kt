/*
 * Wraps an AdScreen flow so that collecting it passes each upstream value through
 * SearchLoadingDigitalCampVideoFilterCollector, which forwards only matching values downstream.
 */
package com.tortario.qanda.advertisement.search.ui

import com.tortario.qanda.advertisement.model.AdScreen
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * ScreenName.isSearchLoading 조건을 만족하고 미디에이션 키가 DIGITAL_CAMP_VIDEO 인 화면만 통과
 *
 **/
class SearchLoadingDigitalCampVideoFilter(private val upstream: Flow<AdScreen>) : Flow<AdScreen> {
    /**
     * Filtering is lazy; each collect call collects upstream again, wrapping the given collector
     * in a new filtering one.
     */
    override suspend fun collect(collector: FlowCollector<AdScreen>) = upstream.collect(SearchLoadingDigitalCampVideoFilterCollector(collector))
}
