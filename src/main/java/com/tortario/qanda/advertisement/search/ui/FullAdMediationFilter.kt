package com.tortario.qanda.advertisement.search.ui

import com.tortario.qanda.advertisement.model.AdScreen
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Same rule as NativeAdMediationFilter: only screens whose mediation key the delegate does not enable pass.
 */
internal class FullAdMediationFilter(private val upstream: Flow<AdScreen>, private val delegate: SearchAdManagerDelegateImpl) : Flow<AdScreen> {
    override suspend fun collect(collector: FlowCollector<AdScreen>) {
        upstream.collect(FullAdMediationFilterCollector(collector, delegate))
    }
}
