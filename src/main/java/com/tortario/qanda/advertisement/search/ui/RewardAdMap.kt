/*
 * Turns each AdScreen from upstream into AdType.Reward, one output per input, in upstream order.
 */
package com.tortario.qanda.advertisement.search.ui

import com.tortario.qanda.advertisement.model.AdScreen
import com.tortario.qanda.advertisement.model.AdType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class RewardAdMap(
    private val upstream: Flow<AdScreen>
) : Flow<AdType.Reward> {
    override suspend fun collect(collector: FlowCollector<AdType.Reward>) {
        // Every collect call starts its own upstream collection.
        upstream.collect(RewardAdMapCollector(collector))
    }
}
