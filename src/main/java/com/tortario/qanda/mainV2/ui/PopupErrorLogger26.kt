/*
 * Suspending flow collector extension that sends the throwable to Timber at error level.
 */
package com.tortario.qanda.mainV2.ui

import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal suspend fun FlowCollector<*>.logPopupError26(e: Throwable) {
    Timber.e(e)
}
