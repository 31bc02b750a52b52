package com.tortario.qanda.data.chat.source.remote.websocket.adapter

import com.tinder.scarlet.utils.a_2
import kotlinx.coroutines.launch
import lo.k_2
import qt.CoroutineScope
import tt.MutableSharedFlow

internal class CoroutineStreamObserver<T>(
    stream: a_2,
    private val scope: CoroutineScope,
) : k_2.b_2<T>, CoroutineScope by scope {
    val flow = MutableSharedFlow<T>()

    /**
     * The observer subscribes to stream as soon as it is constructed.
     */
    private val subscription: k_2.a_2 = stream.a(this)

    override fun b(item: T) {
        launch { flow.emit(item) }
    }

    override fun onComplete() {
        subscription.dispose()
    }

    /**
     * Errors only dispose the subscription; they never reach the flow.
     */
    override fun onError(throwable: Throwable) {
        subscription.dispose()
    }
}
