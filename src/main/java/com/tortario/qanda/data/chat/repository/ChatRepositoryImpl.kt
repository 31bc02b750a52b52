package com.tortario.qanda.data.chat.repository

import com.tortario.qanda.data.chat.model.toChatRequestDto
import com.tortario.qanda.data.chat.source.remote.websocket.WebSocketApi
import com.tortario.qanda.domain.chat.model.ChatRequest
import com.tortario.qanda.domain.chat.model.websocket.WebSocketEvent
import com.tortario.qanda.domain.chat.repository.ChatRepository
import com.tinder.scarlet.State
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge

class ChatRepositoryImpl @AssistedInject constructor(
    @Assisted val api: WebSocketApi
) : ChatRepository {

    /**
     * Each call wraps the api stream again, and nothing runs until collected. Every collector
     * collects the api flow itself. OnConnected comes from the connection's Connected state, not
     * from the opened socket's event: Scarlet publishes that event before its connection takes
     * sends, so a request sent on that event could be refused and lost.
     */
    override fun observeEvent() = merge(
        ObserveEventFlow(api.observeEvents()).filter { it != WebSocketEvent.OnConnected },
        api.observeState().filter { it is State.Connected }.map { WebSocketEvent.OnConnected }
    )

    override fun observeMessage() = ObserveMessageFlow(api.observeMessages())

    override fun sendMessage(message: ChatRequest) = api.sendMessage(message.toChatRequestDto())
}
