/*
 * Models a socket's lifecycle and incoming text as one sealed hierarchy, so a when over
 * WebSocketEvent needs no else branch.
 */
package com.tortario.qanda.domain.chat.model.websocket

sealed class WebSocketEvent {
    data class OnMessage(val message: String): WebSocketEvent()
    data class OnClosing(val code: Int, val reason: String): WebSocketEvent()
    data class OnClosed(val code: Int, val reason: String): WebSocketEvent()
    data class OnFailed(val throwable: Throwable): WebSocketEvent()
    object OnConnected: WebSocketEvent()
}
