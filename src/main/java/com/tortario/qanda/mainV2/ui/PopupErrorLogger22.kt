/*
 * Extension on any flow collector that logs the given throwable through Timber at error level.
 */
package com.tortario.qanda.mainV2.ui

import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal suspend fun FlowCollector<*>.logPopupError22(e: Throwable) {
    Timber.e(e)
}
