/*
 * Forwards a screen downstream only when its screen name counts as search loading and its
 * mediation key equals COVI; other screens are dropped.
 */
package com.tortario.qanda.advertisement.search.ui

import com.tortario.qanda.advertisement.model.AdScreen
import com.tortario.qanda.domain.advertisement.common.model.MediationKey
import com.tortario.qanda.domain.advertisement.common.model.ScreenName
import kotlinx.coroutines.flow.FlowCollector

class SearchLoadingCoviFilterCollector<T>(private val downstream: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // T must be AdScreen at runtime, or this cast throws.
        val screen = value as AdScreen
        if (ScreenName.isSearchLoading(screen.screenName) &&
            screen.mediationKey == MediationKey.COVI) {
            downstream.emit(value)
        }
    }
}
