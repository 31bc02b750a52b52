/*
 * Error handler for a flow of position and camera-mode pairs: it passes the cause to re0.a_2.d and
 * emits nothing to the collector.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home

import com.tortario.baseapp.data.camera.QandaCameraMode
import kotlinx.coroutines.flow.FlowCollector

internal class CameraModeErrorHandler() : suspend (FlowCollector<Pair<Int, QandaCameraMode>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Pair<Int, QandaCameraMode>>, cause: Throwable) {
        re0.a_2.d(cause)
    }
}
