/*
 * Measures how long the observed lifecycle owner stays started and logs that span once per
 * start–stop pair. ON_START stores the start time, and ON_STOP sends a SPEND_TIME event with the
 * page name, start, end and elapsed time through the given tracker.
 */
package com.tortario.community.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import tracking.FirebaseTracker

class CommunityElapsedObserver(
    private val pageName: String,
    private val tracker: FirebaseTracker
) : LifecycleEventObserver {

    // Timestamps are logged in microseconds
    private var startedAt = 0L

    /**
     * On ON_STOP the end and elapsed values each come from their own clock read. For example, a
     * start at 1,000 ms is stored as 1,000,000 and a stop at 4,000 ms logs an elapsed time of
     * 3,000,000. All other events are ignored.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> startedAt = (System.currentTimeMillis() * 1000)
            Lifecycle.Event.ON_STOP -> CommunityLog.SPEND_TIME
                .putExtra("page", pageName)
                .putExtra("created_at", startedAt.toString())
                .putExtra("end_at", (System.currentTimeMillis() * 1000).toString())
                .putExtra(
                    "elapsed_time",
                    (System.currentTimeMillis() * 1000 - startedAt).toString()
                )
                .logBy(tracker)
                .also {
                    // Resetting after logging means a later ON_STOP no longer measures from this
                    // pair's start time.
                    startedAt = 0L
                }
            else -> {}
        }
    }
}
