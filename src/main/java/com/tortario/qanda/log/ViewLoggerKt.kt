/*
 * Runs a block of ViewLogger calls against this tracker, building a new ViewLogger on each call.
 */
package com.tortario.qanda.log

import com.tortario.qanda.log.tracker.Tracker

fun Tracker.withViewLogger(f: ViewLogger.() -> Unit) {
    ViewLogger(this)
        .apply(f)
}
