/*
 * Collector that passes only true values on to the downstream collector and drops every false one.
 */
package com.tortario.premium.web

import kotlinx.coroutines.flow.FlowCollector

internal class PremiumWebActivityFilterCollector<T>(
    private val downstream: FlowCollector<T>,
): FlowCollector<T> where T: Boolean {

    override suspend fun emit(value: T) {
        if (value) {
            downstream.emit(value)
        }
    }
}
