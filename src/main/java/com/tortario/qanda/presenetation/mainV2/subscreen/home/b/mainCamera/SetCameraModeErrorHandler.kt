/*
 * Collects Throwables from a flow and logs each at error level through Timber, without rethrowing
 * it.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.b.mainCamera

import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class SetCameraModeErrorHandler : FlowCollector<Throwable> {
    override suspend fun emit(value: Throwable) {
        Timber.e(value)
    }
}
