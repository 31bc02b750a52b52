/*
 * Singleton error callback that logs the throwable at error level through Timber.
 */
package com.tortario.qanda.presenetation.mainV2

import timber.log.Timber

object ObservePopup18Log : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Timber.e(throwable)
    }
}
