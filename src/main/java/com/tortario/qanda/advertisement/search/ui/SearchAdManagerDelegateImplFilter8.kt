package com.tortario.qanda.advertisement.search.ui

import com.tortario.qanda.advertisement.model.AdScreen
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Same rule as Filter6: only screens whose mediation key the delegate does not enable pass.
 */
internal class SearchAdManagerDelegateImplFilter8(private val upstream: Flow<AdScreen>, private val delegate: SearchAdManagerDelegateImpl) : Flow<AdScreen> {
    override suspend fun collect(collector: FlowCollector<AdScreen>) {
        upstream.collect(SearchAdManagerDelegateImplFilter8Collector(collector, delegate))
    }
}
