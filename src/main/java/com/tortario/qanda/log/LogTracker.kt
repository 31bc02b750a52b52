/*
 * Times screen visits and reports them through ViewLogger. logEnter stores an elapsedRealtime
 * start time per key and logs a view event. logExit logs an exit event with elapsed_ms and zeroes
 * the start time. The activity and fragment observers call these on resume and pause, and use a
 * class simple name as the key.
 */
package com.tortario.qanda.log

import android.os.SystemClock
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.tortario.qanda.log.screen.LogScreen
import com.tortario.qanda.log.screen.ScreenName

class LogTracker(private val viewLogger: ViewLogger) {
    /**
     * A value of 0 marks a key as exited; the map has no locking and is shared by all screens.
     */
    private val startTimes: HashMap<String, Long> = hashMapOf()

    fun logExit(screenName: ScreenName, key: String, vararg extraParams: Pair<String, Any?>) {
        // An exit without an earlier enter, or a second exit in a row, logs nothing because the
        // start time is missing or 0.
        val startTime = startTimes[key]?.takeIf { it > 0L } ?: return
        // For example, entering at 10000 ms and exiting at 12500 ms gives elapsed_ms 2500.
        val elapsedTime = SystemClock.elapsedRealtime() - startTime
        // elapsed_ms is sent first, followed by extraParams in their given order.
        viewLogger.logScreenEvent(
            screenName,
            "exit",
            *(listOf(
                "elapsed_ms" to elapsedTime
            ) + extraParams).toTypedArray()
        )
        // Zeroing the entry instead of removing it makes later exits do nothing until the next
        // logEnter.
        startTimes[key] = 0
    }

    fun logEnter(screenName: ScreenName, key: String, vararg extraParams: Pair<String, Any?>) {
        // A repeated enter overwrites the earlier start time, so elapsed time counts from the
        // latest enter.
        startTimes[key] = SystemClock.elapsedRealtime()
        viewLogger.logScreenEvent(
            screenName,
            "view",
            *extraParams
        )
    }

    /**
     * True only if the owner is a FragmentActivity whose direct fragments include a LogScreen with
     * isLoggable set; other owners give false.
     */
    fun hasLogScreenFragment(owner: LifecycleOwner): Boolean {
        return (owner as? FragmentActivity)
            ?.supportFragmentManager
            ?.fragments
            ?.takeIf { it.isNotEmpty() }
            ?.firstOrNull { it is LogScreen && it.isLoggable } != null
    }

    /**
     * Logs the activity as a screen (when it is a LogScreen) and every LogScreen fragment it
     * hosts, as each resumes and pauses.
     */
    fun addActivityLifecycleObserver(activity: FragmentActivity) {
        activity.lifecycle.addObserver(LogTrackerActivityObserver(this))
        // Passing true registers the callbacks recursively, so fragments inside child fragment
        // managers are reported too.
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(
            LogTrackerFragmentObserver(this),
            true
        )
    }
}
