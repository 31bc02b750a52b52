package com.tortario.qanda.data.chat.source.remote.websocket.adapter

import com.tinder.scarlet.utils.a_2
import lo.l_2
import qt.CoroutineScope
import tt.Flow

internal class FlowStreamAdapter<T>(
    private val scope: CoroutineScope
) : l_2<T, Flow<T>> {
    override fun c(stream: a_2): Flow<T>  {
        // Each call builds a new observer, which subscribes at once.
        return CoroutineStreamObserver<T>(stream, scope).flow
    }
}
