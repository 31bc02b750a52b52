/*
 * Turns web socket callbacks into SocketSession events on one processor, so subscribers get opens,
 * text and byte messages, closing, closed and failure as a single stream. Each callback emits
 * exactly one event.
 */
package websocket

import http.WebResponse
import http.WebSocketCallbacks
import http.WebSocketConnection
import io.reactivex.processors.PublishProcessor
import okio.ByteString
import processor.EventProcessor
import processor.SerializedEventProcessor
import socket.CloseReason
import socket.SocketMessage
import socket.SocketSession

class WebSocketEventListener : WebSocketCallbacks() {
    val events: EventProcessor<SocketSession.Event>

    init {
        // The new PublishProcessor is wrapped in SerializedEventProcessor unless it already is
        // one, so events always holds the wrapped form.
        var events: EventProcessor<SocketSession.Event> = PublishProcessor()
        if (events !is SerializedEventProcessor<*>) {
            events = SerializedEventProcessor(events)
        }
        this.events = events
    }

    override fun onOpen(webSocket: WebSocketConnection, response: WebResponse) {
        events.emit(SocketSession.Event.Opened(webSocket))
    }

    override fun onMessage(webSocket: WebSocketConnection, bytes: ByteString) {
        events.emit(SocketSession.Event.MessageReceived(SocketMessage.Bytes(bytes.t())))
    }

    override fun onMessage(webSocket: WebSocketConnection, text: String) {
        events.emit(SocketSession.Event.MessageReceived(SocketMessage.Text(text)))
    }

    override fun onClosing(webSocket: WebSocketConnection, code: Int, reason: String) {
        events.emit(SocketSession.Event.Closing(CloseReason(code, reason)))
    }

    override fun onClosed(webSocket: WebSocketConnection, code: Int, reason: String) {
        events.emit(SocketSession.Event.Closed(CloseReason(code, reason)))
    }

    /**
     * The optional response is dropped, and only the throwable reaches subscribers.
     */
    override fun onFailure(webSocket: WebSocketConnection, t: Throwable, response: WebResponse?) {
        events.emit(SocketSession.Event.Failed(t))
    }

}
