/*
 * Declares chat over a socket: one flow of WebSocketEvent lifecycle events, one flow of
 * ChatResponse messages, and a send that returns a Boolean.
 */
package com.tortario.qanda.domain.chat.repository

import com.tortario.qanda.domain.chat.model.ChatRequest
import com.tortario.qanda.domain.chat.model.ChatResponse
import com.tortario.qanda.domain.chat.model.websocket.WebSocketEvent
import kotlinx.coroutines.flow.Flow

interface ChatRepository {

    fun observeEvent(): Flow<WebSocketEvent>

    fun observeMessage(): Flow<ChatResponse>

    fun sendMessage(message: ChatRequest): Boolean
}
