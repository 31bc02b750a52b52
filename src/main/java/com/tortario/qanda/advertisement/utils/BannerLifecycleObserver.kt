/*
 * Turns an owner's lifecycle into banner calls: resume on resume, pause on pause and destroy on
 * destroy. Create, start and stop are ignored. Register one observer per banner.
 */
package com.tortario.qanda.advertisement.utils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class BannerLifecycleObserver(private val listener: AdBannerListener) : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
    }

    override fun onStart(owner: LifecycleOwner) {
    }

    override fun onResume(owner: LifecycleOwner) {
        listener.resume()
    }

    override fun onPause(owner: LifecycleOwner) {
        listener.pause()
    }

    override fun onStop(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
        listener.destroy()
    }
}
