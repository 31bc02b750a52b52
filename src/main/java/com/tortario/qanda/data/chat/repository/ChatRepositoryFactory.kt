package com.tortario.qanda.data.chat.repository

import com.tortario.qanda.data.chat.source.remote.websocket.WebSocketApi

/**
 * Returns a repository whose reads and writes all go through the given socket api.
 */
interface ChatRepositoryFactory {
    fun create(webSocketApi: WebSocketApi): ChatRepositoryImpl
}
