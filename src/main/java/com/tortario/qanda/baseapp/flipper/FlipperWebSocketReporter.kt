/*
 * WebSocketReporter whose event and error callbacks ignore their message and uri, so nothing is
 * reported.
 */
package com.tortario.qanda.baseapp.flipper

import com.tortario.qanda.data.chat.source.remote.websocket.WebSocketReporter

class FlipperWebSocketReporter : WebSocketReporter {
    override fun reportEvent(message: String, uri: String) {}
    override fun reportError(message: String, uri: String) {}
}
