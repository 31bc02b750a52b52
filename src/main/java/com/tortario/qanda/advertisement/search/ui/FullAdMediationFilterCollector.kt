/*
 * Passes an AdScreen downstream only when the delegate's isMediationEnabled returns false for its
 * mediationKey; other screens are dropped without any emission.
 */
package com.tortario.qanda.advertisement.search.ui

import com.tortario.qanda.advertisement.model.AdScreen
import kotlinx.coroutines.flow.FlowCollector

internal class FullAdMediationFilterCollector<T>(private val collector: FlowCollector<AdScreen>, private val delegate: SearchAdManagerDelegateImpl) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (!this.delegate.isMediationEnabled((value as AdScreen).mediationKey)) {
            collector.emit(value)
        }
    }
}
