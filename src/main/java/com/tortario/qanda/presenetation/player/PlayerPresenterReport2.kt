/*
 * Error callback that logs the throwable and takes no other action.
 */
package com.tortario.qanda.presenetation.player

import timber.log.Timber

object PlayerPresenterReport2 : Function1<Throwable, Unit> {
    override fun invoke(p1: Throwable) {
        Timber.e(p1)
    }
}
