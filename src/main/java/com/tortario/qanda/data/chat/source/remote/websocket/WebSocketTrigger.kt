/*
 * Gives Scarlet a lifecycle that is switched to Started as soon as an instance is built. It also
 * provides a main-dispatcher coroutine scope whose SupervisorJob keeps one child's failure from
 * cancelling the others.
 */
package com.tortario.qanda.data.chat.source.remote.websocket

import com.tinder.scarlet.Lifecycle
import com.tinder.scarlet.lifecycle.LifecycleRegistry
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class WebSocketTrigger() : CoroutineScope {
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main.immediate

    internal val lifecycle: Lazy<LifecycleRegistry> = lazy {
        LifecycleRegistry(500L)
    }

    init {
        // Reading value here forces the lazy registry to be created during construction.
        lifecycle.value.onNext(Lifecycle.State.Started)
    }
}
