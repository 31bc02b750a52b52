package com.tortario.qanda.advertisement.utils

import r5.d_2
import r5.j

class NetworkStatusObserver :
    d_2 {
    override fun P(owner: j) {
        throw NullPointerException()
    }

    override fun onStart(owner: j) {
    }

    override fun onResume(owner: j) {
    }

    override fun onPause(owner: j) {
    }

    override fun onStop(owner: j) {
    }

    override fun onDestroy(owner: j) {
        throw NullPointerException()
    }
}
