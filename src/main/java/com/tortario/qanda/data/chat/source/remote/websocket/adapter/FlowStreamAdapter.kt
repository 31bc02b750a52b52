/*
 * Adapts a Scarlet stream to a Flow by creating an observer that starts the stream at once and
 * returning that observer's shared flow.
 */
package com.tortario.qanda.data.chat.source.remote.websocket.adapter

import com.tinder.scarlet.Stream
import com.tinder.scarlet.StreamAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal class FlowStreamAdapter<T>(
    private val scope: CoroutineScope
) : StreamAdapter<T, Flow<T>> {
    override fun adapt(stream: Stream<T>): Flow<T>  {
        return CoroutineStreamObserver<T>(stream, scope).flow
    }
}
