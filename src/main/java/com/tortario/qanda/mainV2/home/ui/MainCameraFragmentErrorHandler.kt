/*
 * Logs the given throwable through Timber at error level and does nothing more with it.
 */
package com.tortario.qanda.mainV2.home.ui

import com.tortario.qanda.baseapp.model.QandaCameraMode
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal suspend fun handleError(
    collector: FlowCollector<Pair<Int, QandaCameraMode>>,
    error: Throwable
) {
    Timber.e(error)
}
