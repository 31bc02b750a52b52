/*
 * Logs an activity's own screen visit on resume and pause. It does so only when the activity is a
 * LogScreen whose screenName isn't None and no loggable LogScreen fragment is attached. Otherwise
 * the fragment observer logs those visits. The key is the activity's class simple name, so two
 * instances of one class share a start time.
 */
package com.tortario.qanda.log

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.tortario.qanda.log.screen.LogScreen
import com.tortario.qanda.log.screen.None

class LogTrackerActivityObserver(private val tracker: LogTracker) : DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) {
        // Owners that aren't LogScreen are ignored.
        val logFragment = (owner as? LogScreen) ?: return
        if (logFragment.screenName != None) {
            // this activity might has LogScreen fragments
            if (!tracker.hasLogScreenFragment(owner)) {
                // The enter event carries userProperties, while the exit event carries
                // eventParams.
                tracker.logEnter(
                    logFragment.screenName,
                    owner.javaClass.simpleName,
                    *logFragment.userProperties
                )
            }
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        val logFragment = (owner as? LogScreen) ?: return
        if (logFragment.screenName != None) {
            // this activity might has LogScreen fragments
            if (!tracker.hasLogScreenFragment(owner)) {
                // The fragment check runs again at pause and can differ from resume; if an enter
                // was skipped, logExit finds no start time and logs nothing.
                tracker.logExit(
                    logFragment.screenName,
                    owner.javaClass.simpleName,
                    *logFragment.eventParams
                )
            }
        }
    }
}
