/*
 * A Boolean flow that forwards only true upstream values, wrapping each collector in
 * FilterCollector.
 */
package com.tortario.premium.web

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilteredFlow(val upstream: Flow<Boolean>) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(FilterCollector(collector))
    }
}
