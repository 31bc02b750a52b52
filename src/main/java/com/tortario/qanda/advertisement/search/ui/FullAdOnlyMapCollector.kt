package com.tortario.qanda.advertisement.search.ui

import com.tortario.qanda.advertisement.model.AdScreen
import com.tortario.qanda.advertisement.model.AdType
import kotlinx.coroutines.flow.FlowCollector

internal class FullAdOnlyMapCollector<T>(private val collector: FlowCollector<AdType.Full>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Same one-to-one wrapping as BannerAdMap, but into AdType.Full instead of Banner.
        collector.emit(AdType.Full(value as AdScreen))
    }
}
