package com.tortario.qanda.mainV2.mainFeed.punda.track.solve.ui

import tl0.a_2

object OnDestroyErrorLogger : Function1<Throwable, Unit> {
    /**
     * Passes the throwable to a_2.d and never rethrows it.
     */
    override fun invoke(p1: Throwable) {
        a_2.d(p1)
    }
}
