/*
 * Failure handler for a scrap request that only logs the error.
 */
package com.tortario.qanda.presenetation.player

import timber.log.Timber

object PlayerPresenterPutScrap2 : Function1<Throwable, Unit> {
    override fun invoke(p1: Throwable) {
        Timber.e(p1)
    }
}
