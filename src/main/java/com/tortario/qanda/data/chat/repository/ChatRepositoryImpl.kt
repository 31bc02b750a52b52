package com.tortario.qanda.data.chat.repository

import com.tortario.qanda.data.chat.model.toChatRequestDto
import com.tortario.qanda.data.chat.source.remote.websocket.WebSocketApi
import com.tortario.qanda.domain.chat.model.ChatRequest
import com.tortario.qanda.domain.chat.repository.ChatRepository
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

class ChatRepositoryImpl @AssistedInject constructor(
    @Assisted val api: WebSocketApi
) : ChatRepository {

    /**
     * Each call wraps the api stream again, and nothing runs until collected. Every collector
     * collects the api flow itself.
     */
    override fun observeEvent() = ObserveEventFlow(api.observeEvents())

    override fun observeMessage() = ObserveMessageFlow(api.observeMessages())

    override fun sendMessage(message: ChatRequest) = api.sendMessage(message.toChatRequestDto())
}
