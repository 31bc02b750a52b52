/*
 * Builds a ChatRepositoryImpl around whatever WebSocketApi the caller passes; the factory itself
 * needs no injected dependencies, so its constructor is empty.
 */
package com.tortario.qanda.app

import com.tortario.qanda.data.chat.repository.ChatRepositoryFactory
import com.tortario.qanda.data.chat.repository.ChatRepositoryImpl
import com.tortario.qanda.data.chat.source.remote.websocket.WebSocketApi
import javax.inject.Inject

class ChatRepositoryFactoryImpl @Inject constructor(
) : ChatRepositoryFactory {
    override fun create(webSocketApi: WebSocketApi): ChatRepositoryImpl =
        ChatRepositoryImpl(
            webSocketApi
        )
}
