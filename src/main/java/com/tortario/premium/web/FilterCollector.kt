package com.tortario.premium.web

import kotlinx.coroutines.flow.FlowCollector

/**
 * A wrapper around the [downstream] [FlowCollector] that drops all values from the upstream flow
 * that are not `true`.
 */
class FilterCollector<T>(
    val downstream: FlowCollector<T>,
) : FlowCollector<T> {

    /**
     * Values must be Booleans at runtime, otherwise the cast throws; false is dropped.
     */
    override suspend fun emit(value: T) {
        if (value as Boolean) {
            downstream.emit(value)
        }
    }
}
