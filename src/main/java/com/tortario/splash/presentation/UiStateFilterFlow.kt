/*
 * Wraps a UiState flow so that collecting it passes the source through UiStateFilterCollector, so
 * collectors receive only Success states.
 */
package com.tortario.splash.presentation

import com.tortario.qanda.baseapp.util.UiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UiStateFilterFlow(
    private val source : Flow<UiState<*>>
) : Flow<UiState<*>> {
    override suspend fun collect(collector: FlowCollector<UiState<*>>) {
        source.collect(
            UiStateFilterCollector(collector)
        )
    }
}
