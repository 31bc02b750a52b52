/*
 * Declares the Scarlet websocket service: one way to send a chat request, plus flows of decoded
 * responses, raw socket events and connection states.
 */
package com.tortario.qanda.data.chat.source.remote.websocket

import com.tortario.qanda.data.chat.model.ChatRequestDto
import com.tortario.qanda.data.chat.model.ChatResponseDto
import com.tinder.scarlet.State
import com.tinder.scarlet.WebSocket
import com.tinder.scarlet.ws.Receive
import com.tinder.scarlet.ws.Send
import kotlinx.coroutines.flow.Flow

interface WebSocketApi {

    /**
     * The Boolean reports whether Scarlet accepted the message for sending, not whether the server
     * received it.
     */
    @Send
    fun sendMessage(message: ChatRequestDto): Boolean

    @Receive
    fun observeMessages(): Flow<ChatResponseDto>

    @Receive
    fun observeEvents(): Flow<WebSocket.Event>

    /** The connection's states; sends are taken only once it is Connected. */
    @Receive
    fun observeState(): Flow<State>
}
