/*
 * Lifecycle observer that, on ON_STOP, hides the live class banner container and then removes
 * itself from the fragment's view lifecycle observers.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.old

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class HomeFragmentSetupViewModels28BannerObserver(
    private val fragment: HomeFragment,
) : LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun hideBanner() {
        fragment.liveClassBody.containerBanner.visibility = View.GONE
        fragment.viewLifecycleOwner.lifecycle.removeObserver(this@HomeFragmentSetupViewModels28BannerObserver)
    }
}
