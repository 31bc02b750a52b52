package com.tortario.qanda.data.chat.source.remote.websocket

import com.tinder.scarlet.lifecycle.a_2
import kotlin.coroutines.CoroutineContext
import lo.c_2
import qt.CoroutineScope
import qt.Dispatchers
import qt.p1_2

class WebSocketTrigger() : CoroutineScope {
    /**
     * Coroutines started in this scope run on the main thread, starting at once when already
     * there.
     */
    override val coroutineContext: CoroutineContext = p1_2.a() + Dispatchers.Main.immediate

    internal val lifecycle: Lazy<a_2> = lazy {
        a_2(500L)
    }

    /**
     * Reading lifecycle.value here creates the lazy lifecycle during construction.
     */
    init {
        lifecycle.value.b(c_2.a_2.b_2.a)
    }
}
