/*
 * Logs the time spent on a page. ON_START stores the clock as milliseconds times 1000, and ON_STOP
 * sends a SPEND_TIME event to the tracker with the page, start, end and elapsed values. Other
 * events are ignored.
 */
package com.tortario.qanda.community.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.tortario.qanda.log.logger.CommunityLog
import com.tortario.qanda.log.tracker.Tracker

class CommunityElapsedObserver(
    private val pageName: String,
    private val tracker: Tracker,
) : LifecycleEventObserver {

    private var startMicros: Long = 0

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> startMicros = System.currentTimeMillis() * 1000
            Lifecycle.Event.ON_STOP -> {
                CommunityLog.SPEND_TIME
                    .putExtra("page", pageName)
                    .putExtra("created_at", startMicros.toString())
                    .putExtra("end_at", (System.currentTimeMillis() * 1000).toString())
                    .putExtra("elapsed_time", (System.currentTimeMillis() * 1000 - startMicros).toString())
                    .logBy(tracker)
                // Clearing the start means a stop without a new start logs created_at 0.
                startMicros = 0
            }
            else -> {}
        }
    }
}
