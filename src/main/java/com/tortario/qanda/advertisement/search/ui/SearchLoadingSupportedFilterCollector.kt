/*
 * Forwards an AdScreen only when ScreenName.isSearchLoading accepts its screenName and
 * MediationKey.isSupported accepts its key.
 */
package com.tortario.qanda.advertisement.search.ui

import com.tortario.qanda.advertisement.model.AdScreen
import com.tortario.qanda.domain.advertisement.common.model.MediationKey
import com.tortario.qanda.domain.advertisement.common.model.ScreenName
import kotlinx.coroutines.flow.FlowCollector

internal class SearchLoadingSupportedFilterCollector<T>(private val collector: FlowCollector<AdScreen>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val screenName = (value as AdScreen).screenName
        // The && short-circuits, so isSupported is not called for screens that are not
        // search-loading; a failed check emits nothing.
        if (ScreenName.isSearchLoading(screenName) && MediationKey.isSupported(value.mediationKey)) {
            collector.emit(value)
        }
    }
}
