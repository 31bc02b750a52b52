package com.tortario.qanda.core.view

import android.os.SystemClock
import android.view.View

/**
 * Runs [action] on a click, ignoring further clicks that come within 500 ms of the last one run,
 * so a double tap does not start the same thing twice. The first click always runs.
 */
fun View.onClick(action: (View) -> Unit) {
    var lastClick: Long? = null
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        if (lastClick.let { it == null || now - it >= 500L }) {
            lastClick = now
            action(view)
        }
    }
}
