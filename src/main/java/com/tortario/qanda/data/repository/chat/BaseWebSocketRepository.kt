/*
 * Declares the shared WebSocket contract: each method yields an Observable of a socket helper
 * built for a room type and optional version, or for an existing socket URL.
 */
package com.tortario.qanda.data.repository.chat

import com.tortario.qanda.data.websocket.NewWebSocketHelper
import io.reactivex.Observable

interface BaseWebSocketRepository {
    fun initializeWebSocket(
        roomType: String,
        version: Int?,
        listener: NewWebSocketHelper.WebSocketReceiver<*>?
    ): Observable<NewWebSocketHelper<*>>

    fun fetchExistWebSocket(
        websocketUrl: String,
        listener: NewWebSocketHelper.WebSocketReceiver<*>?
    ): Observable<NewWebSocketHelper<*>>
}
