/*
 * Wraps each AdScreen in AdType.InHouse, the same output as InHouseNativeAdMapCollector, and emits
 * it directly without buffering or reordering.
 */
package com.tortario.qanda.advertisement.search.ui

import com.tortario.qanda.advertisement.model.AdScreen
import com.tortario.qanda.advertisement.model.AdType
import kotlinx.coroutines.flow.FlowCollector

internal class InHouseRewardAdMapCollector(
    private val collector: FlowCollector<AdType.InHouse>
) : FlowCollector<AdScreen> {
    override suspend fun emit(value: AdScreen) {
        collector.emit(value = AdType.InHouse(value))
    }
}
