/*
 * Turns each AdScreen from upstream into AdType.InHouse, keeping order and count, with nothing
 * filtered or merged.
 */
package com.tortario.qanda.advertisement.search.ui

import com.tortario.qanda.advertisement.model.AdScreen
import com.tortario.qanda.advertisement.model.AdType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class InHouseNativeAdMap(
    private val upstream: Flow<AdScreen>
) : Flow<AdType.InHouse> {
    override suspend fun collect(collector: FlowCollector<AdType.InHouse>) {
        // Each collect call collects upstream anew.
        upstream.collect(InHouseNativeAdMapCollector(collector))
    }
}
