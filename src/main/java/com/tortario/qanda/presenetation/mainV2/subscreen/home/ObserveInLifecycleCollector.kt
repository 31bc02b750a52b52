/*
 * A no-op collector: collecting with it runs a flow but discards every value.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home

internal class ObserveInLifecycleCollector : suspend (Any?) -> Unit {
    // Collected values are ignored
    override suspend fun invoke(value: Any?) {
    }
}
