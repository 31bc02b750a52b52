package com.tortario.qanda.presenetation.mainV2.subscreen.home.b.mainCamera

import kotlinx.coroutines.flow.FlowCollector
import t1.a.a_2

/**
 * Logs each error it receives and rethrows nothing.
 */
class SetCameraModeErrorHandler : FlowCollector<Throwable> {
    override suspend fun emit(value: Throwable) {
        a_2.d.d(value)
    }
}
