package com.tortario.qanda.data.chat.repository

import com.tortario.qanda.domain.chat.model.websocket.WebSocketEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import lo.d_2
import lo.m_2

/** Maps the socket library's lifecycle events to domain [WebSocketEvent]s. */
class ObserveEventFlow(private val source: Flow<m_2.a_2>) : Flow<WebSocketEvent> {

    override suspend fun collect(collector: FlowCollector<WebSocketEvent>) {
        source.collect {
            // This when has no else branch, so adding an event variant breaks compilation here.
            // Both payload variants become OnMessage, so collectors cannot tell which one arrived.
            val transform: WebSocketEvent = when (it) {
                is m_2.a_2.d_2 -> WebSocketEvent.OnConnected
                is m_2.a_2.b_2 -> WebSocketEvent.OnClosing(it.a.a, it.a.b)
                is m_2.a_2.a_3 -> WebSocketEvent.OnClosed(it.a.a, it.a.b)
                is m_2.a_2.c_2 -> WebSocketEvent.OnFailed(it.a)
                is m_2.a_2.e_2 -> when (val payload: d_2 = it.a) {
                    is d_2.b_2 -> WebSocketEvent.OnMessage(payload.a)
                    is d_2.a_2 -> WebSocketEvent.OnMessage(String(payload.a))
                }
            }
            // Emitting inside source.collect means a slow collector suspends the upstream flow.
            // Events are never buffered or dropped.
            collector.emit(transform)
        }
    }
}
