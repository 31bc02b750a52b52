/*
 * Forwards each AdScreen for which delegate.isMediationEnabled returns false and drops the rest.
 * The delegate is asked again for every value, and a non-AdScreen value throws ClassCastException.
 */
package com.tortario.qanda.advertisement.search.ui

import com.tortario.qanda.advertisement.model.AdScreen
import kotlinx.coroutines.flow.FlowCollector

internal class NativeAdMediationFilterCollector<T>(private val collector: FlowCollector<AdScreen>, private val delegate: SearchAdManagerDelegateImpl) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (!this.delegate.isMediationEnabled((value as AdScreen).mediationKey)) {
            collector.emit(value)
        }
    }
}
