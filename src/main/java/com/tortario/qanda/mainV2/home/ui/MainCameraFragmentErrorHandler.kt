package com.tortario.qanda.mainV2.home.ui

import com.tortario.qanda.baseapp.model.QandaCameraMode
import kotlinx.coroutines.flow.FlowCollector
import tl0.a_2

/**
 * Receives a failure from the camera mode flow and passes it to a_2.d.
 */
internal suspend fun handleError(
    collector: FlowCollector<Pair<Int, QandaCameraMode>>,
    error: Throwable
) {
    a_2.d(error)
}
