/*
 * Forwards each WebSocketConnection call to a replaceable delegate. While delegate is null, sends
 * and close return false and cancel does nothing.
 */
package websocket

import http.WebSocketConnection
import okio.ByteString

class DelegatingWebSocket: WebSocketConnection {
    var delegate: WebSocketConnection? = null
    override fun sendBytes(bytes: ByteString): Boolean {
        return delegate?.sendBytes(bytes) ?: false
    }

    override fun sendText(text: String): Boolean {
        return delegate?.sendText(text) ?: false
    }

    override fun cancel() {
        delegate?.cancel()
    }

    override fun close(code: Int, reason: String?): Boolean {
        return delegate?.close(code, reason) ?: false
    }

}
