/*
 * Turns every emitted value into AdType.Banner; a value that is not an AdScreen makes the
 * unchecked cast throw ClassCastException and ends collection.
 */
package com.tortario.qanda.advertisement.search.ui

import com.tortario.qanda.advertisement.model.AdScreen
import com.tortario.qanda.advertisement.model.AdType
import kotlinx.coroutines.flow.FlowCollector

internal class BannerAdMapCollector<T>(private val collector: FlowCollector<AdType.Banner>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit(AdType.Banner((value as AdScreen)))
    }
}
