/*
 * Filters an AdScreen flow: each collect subscribes to upstream once, wrapping the caller's
 * collector in SearchLoadingMelsadexFilterCollector to drop non-matching screens.
 */
package com.tortario.qanda.advertisement.search.ui

import com.tortario.qanda.advertisement.model.AdScreen
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SearchLoadingMelsadexFilter(private val upstream: Flow<AdScreen>) : Flow<AdScreen> {
    override suspend fun collect(collector: FlowCollector<AdScreen>) {
        upstream.collect(SearchLoadingMelsadexFilterCollector(collector))
    }
}
