package com.tortario.splash.presentation

import com.tortario.qanda.baseapp.util.UiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tt.o_2

class UiStateFilterFlow(
    private val source : o_2<UiState<*>>
) : Flow<UiState<*>> {
    /**
     * Every collect subscribes to source anew and forwards only its Success states.
     */
    override suspend fun collect(collector: FlowCollector<UiState<*>>) {
        source.collect(
            UiStateFilterCollector(collector)
        )
    }
}
