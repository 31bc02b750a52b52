/*
 * Calls onStart once for each true value collected from a Boolean flow and ignores false values.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home

import kotlinx.coroutines.flow.FlowCollector

internal class AutoStartCollector constructor(
    private val onStart: () -> Unit,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            onStart()
        }
    }
}
