/*
 * Sends any throwable it receives to Timber's error log.
 */
package com.tortario.qanda.mainV2.mainFeed.punda.track.solve.ui

import timber.log.Timber

object SolveCacheErrorLogger : Function1<Throwable, Unit> {
    override fun invoke(p1: Throwable) {
        Timber.e(p1)
    }
}
