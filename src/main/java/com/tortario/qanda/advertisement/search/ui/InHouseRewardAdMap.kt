package com.tortario.qanda.advertisement.search.ui

import com.tortario.qanda.advertisement.model.AdScreen
import com.tortario.qanda.advertisement.model.AdType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class InHouseRewardAdMap(
    private val upstream: Flow<AdScreen>
) : Flow<AdType.InHouse> {
    /**
     * Gives the same AdType.InHouse mapping as InHouseNativeAdMap; no screen is
     * filtered or merged.
     */
    override suspend fun collect(collector: FlowCollector<AdType.InHouse>) {
        upstream.collect(InHouseRewardAdMapCollector(collector))
    }
}
