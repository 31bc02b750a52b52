/*
 * Filters the upstream AdScreen flow to screens whose mediationKey the delegate reports as not
 * mediation-enabled, keeping the order of the screens that survive.
 */
package com.tortario.qanda.advertisement.search.ui

import com.tortario.qanda.advertisement.model.AdScreen
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class NativeAdMediationFilter(private val upstream: Flow<AdScreen>, private val delegate: SearchAdManagerDelegateImpl) : Flow<AdScreen> {
    override suspend fun collect(collector: FlowCollector<AdScreen>) {
        upstream.collect(NativeAdMediationFilterCollector(collector, delegate))
    }
}
