/*
 * A lifecycle observer that hides the banner container in the live class body when an ON_STOP
 * event arrives.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class BannerHideObserver(private val fragment: HomeFragment) : LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun hideBanner() {
        fragment.liveClassBody.containerBanner.visibility = View.GONE
        // Unregistering from the view lifecycle makes the hide run once there, so later stops
        // leave the banner alone.
        fragment.viewLifecycleOwner.lifecycle.removeObserver(this)
    }
}
