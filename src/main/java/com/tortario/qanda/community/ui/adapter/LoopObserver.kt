/*
 * Ties a looping pager's auto-scroll to a lifecycle: scrolling stops on pause and restarts on
 * resume, and the other lifecycle events do nothing.
 */
package com.tortario.qanda.community.ui.adapter

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.tortario.qanda.baseapp.ui.loopingPager.LoopingViewPager

internal class LoopObserver(private val viewPager: LoopingViewPager) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
    }

    override fun onStop(owner: LifecycleOwner) {
    }

    override fun onStart(owner: LifecycleOwner) {
    }

    override fun onCreate(owner: LifecycleOwner) {
    }

    override fun onPause(owner: LifecycleOwner) {
        viewPager.autoScrolling = false
        // Removing the posted runnable keeps it from firing while paused, and it also keeps a
        // later resume from stacking a second pending run.
        viewPager.handler.removeCallbacks(viewPager.autoScrollRunnable)
    }

    override fun onResume(owner: LifecycleOwner) {
        viewPager.autoScrolling = true
        // The first scroll comes one interval after resume, read as milliseconds as postDelayed
        // expects.
        viewPager.handler.postDelayed(viewPager.autoScrollRunnable, viewPager.interval.toLong())
    }
}
