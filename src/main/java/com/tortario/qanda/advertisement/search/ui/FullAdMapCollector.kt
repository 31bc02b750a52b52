/*
 * Wraps each AdScreen it receives in AdType.Full and passes it straight on, so upstream waits
 * until the downstream collector returns.
 */
package com.tortario.qanda.advertisement.search.ui

import com.tortario.qanda.advertisement.model.AdScreen
import com.tortario.qanda.advertisement.model.AdType
import kotlinx.coroutines.flow.FlowCollector

internal class FullAdMapCollector(
    private val collector: FlowCollector<AdType.Full>
) : FlowCollector<AdScreen> {
    override suspend fun emit(value: AdScreen) {
        collector.emit(value = AdType.Full(value))
    }
}
