/*
 * Dagger assisted factory building a ChatRepositoryImpl around a caller-supplied WebSocketApi.
 */
package com.tortario.qanda.data.chat.repository

import com.tortario.qanda.data.chat.source.remote.websocket.WebSocketApi
import dagger.assisted.AssistedFactory

@AssistedFactory
interface ChatRepositoryFactory {
    fun create(webSocketApi: WebSocketApi): ChatRepositoryImpl
}
