package com.tortario.qanda.advertisement.search.ui

import com.tortario.qanda.advertisement.model.AdScreen
import com.tortario.qanda.advertisement.model.AdType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SearchAdManagerDelegateImplMap8(
    private val upstream: Flow<AdScreen>
) : Flow<AdType.InHouse> {
    /**
     * Gives the same AdType.InHouse mapping as SearchAdManagerDelegateImplMap7; no screen is
     * filtered or merged.
     */
    override suspend fun collect(collector: FlowCollector<AdType.InHouse>) {
        upstream.collect(SearchAdManagerDelegateImplMap8Collector(collector))
    }
}
