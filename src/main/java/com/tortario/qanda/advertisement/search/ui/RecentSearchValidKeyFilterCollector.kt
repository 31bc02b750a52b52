package com.tortario.qanda.advertisement.search.ui

import com.tortario.qanda.advertisement.model.AdScreen
import com.tortario.qanda.domain.advertisement.common.model.MediationKey
import com.tortario.qanda.domain.advertisement.common.model.ScreenName
import kotlinx.coroutines.flow.FlowCollector

class RecentSearchValidKeyFilterCollector<T>(private val downstream: FlowCollector<T>) : FlowCollector<T> {
    // Passes on only screens opened from a recent search whose mediation key is accepted.
    override suspend fun emit(value: T) {
        // Values must be AdScreen instances; any other value throws ClassCastException here and
        // ends the collection.
        val screen = value as AdScreen
        if (screen.screenName == ScreenName.SEARCH_RESULT_PAGE_FROM_RECENT_SEARCH &&
            MediationKey.isValid(screen.mediationKey)) {
            // The original value passes on unchanged, and emit suspends until downstream has
            // handled it.
            downstream.emit(value)
        }
    }
}
