/*
 * Adapts a Scarlet WebSocket.Event flow into domain WebSocketEvents by wrapping the source in a
 * custom Flow. Each collect call collects the source once and emits one mapped event per source
 * event, in arrival order. Nothing runs until something collects it.
 */
package com.tortario.qanda.data.chat.repository

import com.tortario.qanda.domain.chat.model.websocket.WebSocketEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import com.tinder.scarlet.Message
import com.tinder.scarlet.WebSocket

/** Maps the socket library's lifecycle events to domain [WebSocketEvent]s. */
class ObserveEventFlow(private val source: Flow<WebSocket.Event>) : Flow<WebSocketEvent> {

    override suspend fun collect(collector: FlowCollector<WebSocketEvent>) {
        source.collect {
            // The when is used as a value with no else, so it needs a branch for every Scarlet
            // event subtype. An opened connection carries no data and becomes the bare
            // OnConnected. Binary messages are decoded as UTF-8 by Kotlin's String(ByteArray).
            val transform: WebSocketEvent = when (it) {
                is WebSocket.Event.OnConnectionOpened<*> -> WebSocketEvent.OnConnected
                is WebSocket.Event.OnConnectionClosing -> WebSocketEvent.OnClosing(it.shutdownReason.code, it.shutdownReason.reason)
                is WebSocket.Event.OnConnectionClosed -> WebSocketEvent.OnClosed(it.shutdownReason.code, it.shutdownReason.reason)
                is WebSocket.Event.OnConnectionFailed -> WebSocketEvent.OnFailed(it.throwable)
                is WebSocket.Event.OnMessageReceived -> when (val payload: Message = it.message) {
                    is Message.Text -> WebSocketEvent.OnMessage(payload.value)
                    is Message.Bytes -> WebSocketEvent.OnMessage(String(payload.value))
                }
            }
            // Emitting inside the source's collect lambda keeps the source's coroutine context and
            // suspends the source until the downstream collector has handled the event.
            collector.emit(transform)
        }
    }
}
