/*
 * Error handler that takes a flow collector and a throwable, and logs the throwable at error level
 * with Timber.
 */
package com.tortario.qanda.presenetation.mainV2

import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class ObservePopup17 {
    suspend operator fun invoke(it: FlowCollector<*>, throwable: Throwable) {
        Timber.e(throwable)
    }
}
