/*
 * Forwards only UiState.Success values downstream, and every other value is dropped without any
 * emission.
 */
package com.tortario.splash.presentation

import com.tortario.qanda.baseapp.util.UiState
import kotlinx.coroutines.flow.FlowCollector

class UiStateFilterCollector<T>(
    private val downstream : FlowCollector<T>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        if (value is UiState.Success<*>) {
            downstream.emit(value)
        }
    }
}
