/*
 * Adapts a Kotlin function into an EventConsumer by calling it for each event.
 */
package websocket

import functions.EventConsumer

class FunctionConsumer<T>(val action: (T) -> Unit) : EventConsumer<T> {
    override fun accept(event: T) {
        action(event)
    }
}
