/*
 * Logs an enter on each resume and an exit on each pause of any LogScreen fragment whose
 * screenName isn't None, keyed by the fragment's class simple name.
 */
package com.tortario.qanda.log

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.tortario.qanda.log.screen.LogScreen
import com.tortario.qanda.log.screen.None

class LogTrackerFragmentObserver(private val tracker: LogTracker) :
    FragmentManager.FragmentLifecycleCallbacks() {
    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
        if (f is LogScreen && f.screenName != None) {
            // isLoggable isn't checked here; a fragment that LogTracker.hasLogScreenFragment would
            // skip is still logged here.
            tracker.logEnter(f.screenName, f.javaClass.simpleName, *f.userProperties)
        }
    }

    override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
        if (f is LogScreen && f.screenName != None) {
            tracker.logExit(f.screenName, f.javaClass.simpleName, *f.eventParams)
        }
    }
}
