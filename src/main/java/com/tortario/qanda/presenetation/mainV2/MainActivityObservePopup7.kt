/*
 * Flow error handler that logs each caught throwable through Timber at error level, ignoring the
 * collector.
 */
package com.tortario.qanda.presenetation.mainV2

import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class MainActivityObservePopup7 : suspend (FlowCollector<*>, Throwable) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<*>, throwable: Throwable) {
        Timber.e(throwable)
    }
}
