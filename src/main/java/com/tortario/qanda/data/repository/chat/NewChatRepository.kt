/*
 * Extends the base WebSocket contract with one more factory, which builds a socket helper from an
 * image URL.
 */
package com.tortario.qanda.data.repository.chat

import com.tortario.qanda.data.websocket.NewWebSocketHelper
import io.reactivex.Observable

interface NewChatRepository : BaseWebSocketRepository {

    fun initializeSearchWebSocket(
        imageUrl: String,
        listener: NewWebSocketHelper.WebSocketReceiver<*>?
    ): Observable<NewWebSocketHelper<*>>
}
