/*
 * Turns each AdScreen from upstream into AdType.Full, keeping the order and count of items.
 */
package com.tortario.qanda.advertisement.search.ui

import com.tortario.qanda.advertisement.model.AdScreen
import com.tortario.qanda.advertisement.model.AdType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FullAdMap(
    private val upstream: Flow<AdScreen>
) : Flow<AdType.Full> {
    override suspend fun collect(collector: FlowCollector<AdType.Full>) {
        // Every collect call collects upstream again, with a new wrapping collector.
        upstream.collect(FullAdMapCollector(collector))
    }
}
