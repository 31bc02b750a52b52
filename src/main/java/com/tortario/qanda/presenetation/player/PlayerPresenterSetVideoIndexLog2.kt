/*
 * Error callback that prints the throwable's stack trace to standard error rather than logging it
 * through Timber.
 */
package com.tortario.qanda.presenetation.player

object PlayerPresenterSetVideoIndexLog2 : Function1<Throwable, Unit> {
    override fun invoke(p1: Throwable) {
        p1.printStackTrace()
    }
}
