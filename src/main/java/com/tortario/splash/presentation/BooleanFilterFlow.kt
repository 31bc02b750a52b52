/*
 * Wraps a Boolean flow so that collecting it runs the source through BooleanFilterCollector, and
 * the collector gets only true values.
 */
package com.tortario.splash.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanFilterFlow(
    private val source : Flow<Boolean>
): Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(
            BooleanFilterCollector(collector)
        )
    }
}
