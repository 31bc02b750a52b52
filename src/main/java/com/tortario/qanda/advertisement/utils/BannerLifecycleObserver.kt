package com.tortario.qanda.advertisement.utils

import r5.d_2
import r5.j

class BannerLifecycleObserver(private val listener: AdBannerListener) : d_2 {

    override fun P(owner: j) {
    }

    override fun onStart(owner: j) {
    }

    override fun onResume(owner: j) {
        listener.resume()
    }

    override fun onPause(owner: j) {
        listener.pause()
    }

    override fun onStop(owner: j) {
    }

    override fun onDestroy(owner: j) {
        listener.destroy()
    }
}
