/*
 * Wraps an upstream Boolean flow so each collection goes through OnCreateFilterCollector. Values
 * are dropped while premium is in use.
 */
package com.tortario.premium.content.player

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OnCreateFilterFlow(
    private val upstream: Flow<Boolean>,
    private val activity: PremiumContentPlayerActivity
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(OnCreateFilterCollector(collector, activity))
    }
}
