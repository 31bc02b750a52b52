package websocket

import com.tinder.scarlet.websocket.okhttp.a_2
import functions.EventConsumer
import signal.ConnectSignal

// Opens the connection whenever an event arrives.
class ConnectionConsumer<T : ConnectSignal>(val connector: a_2) : EventConsumer<T> {
    override fun accept(event: T) {
        // The event's content is ignored; every event makes the same call.
        connector.c.a(connector.b)
    }
}
