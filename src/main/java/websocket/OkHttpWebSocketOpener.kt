/*
 * Opens a web socket by building a fresh request from requestFactory on every call and passing it,
 * with the listener, to client.openWebSocket.
 */
package websocket

import com.tinder.scarlet.websocket.okhttp.a_2
import http.SessionHolder
import http.WebRequest
import requests.RequestFactory

class OkHttpWebSocketOpener(
    val client: SessionHolder,
    val requestFactory: RequestFactory
) : a_2.a_3 {
    override fun a(webSocketListener: WebSocketEventListener) {
        val request: WebRequest = requestFactory.createRequest()
        client.openWebSocket(request, webSocketListener)
    }
}
