/*
 * Wraps each AdScreen in AdType.InHouse and emits it at once, so an exception thrown downstream
 * reaches upstream's emit call.
 */
package com.tortario.qanda.advertisement.search.ui

import com.tortario.qanda.advertisement.model.AdScreen
import com.tortario.qanda.advertisement.model.AdType
import kotlinx.coroutines.flow.FlowCollector

internal class InHouseNativeAdMapCollector(
    private val collector: FlowCollector<AdType.InHouse>
) : FlowCollector<AdScreen> {
    override suspend fun emit(value: AdScreen) {
        collector.emit(value = AdType.InHouse(value))
    }
}
