/*
 * Flow that collects upstream through PremiumWebActivityFilterCollector, so whoever collects this
 * flow receives only the true values from upstream.
 */
package com.tortario.premium.web

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tt.o_2

internal class PremiumWebActivityFilterFlow(
    private val upstream: o_2<Boolean>,
): Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(PremiumWebActivityFilterCollector(collector))
    }
}
