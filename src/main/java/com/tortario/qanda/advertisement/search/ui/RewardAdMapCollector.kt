/*
 * Wraps each AdScreen in AdType.Reward and emits it directly, so upstream suspends until the
 * downstream collector finishes with it.
 */
package com.tortario.qanda.advertisement.search.ui

import com.tortario.qanda.advertisement.model.AdScreen
import com.tortario.qanda.advertisement.model.AdType
import kotlinx.coroutines.flow.FlowCollector

internal class RewardAdMapCollector(
    private val collector: FlowCollector<AdType.Reward>
) : FlowCollector<AdScreen> {
    override suspend fun emit(value: AdScreen) {
        collector.emit(value = AdType.Reward(value))
    }
}
