/*
 * Forwards selected values to the wrapped collector, treating each generic value as Boolean.
 */
package com.tortario.qanda.community.ui.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class MainCommunityViewModelSpecialFilter1Collector<T>(
    private val collector: FlowCollector<T>
) : FlowCollector<T> {
    // Passes on only values that are true.
    override suspend fun emit(value: T) {
        // Non-Boolean values throw ClassCastException here.
        val cs = value as Boolean
        if(cs)
            collector.emit(value)
    }
}
