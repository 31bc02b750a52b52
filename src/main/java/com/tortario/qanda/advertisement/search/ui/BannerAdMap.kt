/*
 * Wraps each AdScreen from the upstream flow into an AdType.Banner, one output per input, with
 * nothing dropped or reordered.
 */
package com.tortario.qanda.advertisement.search.ui

import com.tortario.qanda.advertisement.model.AdScreen
import com.tortario.qanda.advertisement.model.AdType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class BannerAdMap(private val upstream: Flow<AdScreen>) : Flow<AdType.Banner> {
    override suspend fun collect(collector: FlowCollector<AdType.Banner>) {
        // Nothing runs until this flow is collected, and each collect builds a fresh collector.
        this.upstream.collect(BannerAdMapCollector(collector))
    }
}
