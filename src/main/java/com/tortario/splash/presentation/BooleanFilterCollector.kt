/*
 * Forwards only true values downstream and drops false ones; a value that isn't a Boolean makes
 * the cast throw.
 */
package com.tortario.splash.presentation

import kotlinx.coroutines.flow.FlowCollector

class BooleanFilterCollector<T>(
    private val downstream : FlowCollector<T>
): FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value as Boolean) {
            downstream.emit(value)
        }
    }
}
