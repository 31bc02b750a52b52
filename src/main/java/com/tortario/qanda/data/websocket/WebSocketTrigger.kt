/*
 * Drives a Scarlet LifecycleRegistry by pushing events from start() and stop(), and calls start()
 * at construction when autoStart is set.
 */
package com.tortario.qanda.data.websocket

import ba0.c_2
import com.tinder.scarlet.lifecycle.LifecycleRegistry

class WebSocketTrigger(
    autoStart: Boolean = true,
    timeout: Long = 500L
) {
    /**
     * Created on first access, which the init block triggers when autoStart is true.
     */
    val lifecycle by lazy {
        LifecycleRegistry(timeout)
    }

    init {
        if (autoStart) {
            start()
        }
    }

    fun start() {
        lifecycle.onNext(c_2.a_2.b_2)
    }

    fun stop() {
        lifecycle.onNext(c_2.a_2.a_3)
    }
}
