/*
 * Logs the given throwable through Timber at error level, as a suspending extension on any flow
 * collector.
 */
package com.tortario.qanda.mainV2.ui

import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal suspend fun FlowCollector<*>.logPopupError24(e: Throwable) {
    Timber.e(e)
}
