/*
 * Receives websocket event names and error messages, each tagged with an event id.
 */
package com.tortario.qanda.data.chat.source.remote.websocket

interface WebSocketReporter {
    fun reportEvent(eventId: String, eventName: String)
    fun reportError(eventId: String, error: String)
}
