/*
 * Wraps an upstream Boolean flow so each collection routes its values through
 * ObservePopupFilterCollector, which decides what is forwarded.
 */
package com.tortario.qanda.mainV2.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObservePopupFilter(
    private val upstream: Flow<Boolean>,
    private val activity: MainActivity,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(ObservePopupFilterCollector(collector, activity))
    }
}
