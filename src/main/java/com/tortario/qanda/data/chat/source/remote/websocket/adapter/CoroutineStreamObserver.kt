/*
 * Bridges a Scarlet stream into a SharedFlow. The observer subscribes itself at construction, and
 * each item is emitted from its own coroutine in the given scope.
 */
package com.tortario.qanda.data.chat.source.remote.websocket.adapter

import com.tinder.scarlet.Stream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal class CoroutineStreamObserver<T>(
    stream: Stream<T>,
    private val scope: CoroutineScope,
) : Stream.Observer<T>, CoroutineScope by scope {
    val flow = MutableSharedFlow<T>()

    /**
     * The stream starts before any caller can read flow, so items may arrive with nobody
     * collecting yet.
     */
    private val subscription: Stream.Disposable = stream.start(this)

    override fun onNext(item: T) {
        launch {
            // A MutableSharedFlow with no replay or buffer drops emits that happen while it has no
            // subscribers, so this waits for a collector first.
            flow.subscriptionCount.first { it > 0 }
            flow.emit(item)
        }
    }

    override fun onComplete() {
        subscription.dispose()
    }

    /**
     * The error is not passed to the flow; only the subscription is disposed.
     */
    override fun onError(throwable: Throwable) {
        subscription.dispose()
    }
}
