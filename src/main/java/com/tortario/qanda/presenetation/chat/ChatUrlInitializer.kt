/*
 * Turns a URL into a chat room id and hands it to the presenter's initialize, where a null or
 * blank id leads to a room URL fetch instead; every failure is only logged.
 */
package com.tortario.qanda.presenetation.chat

import timber.log.Timber

class ChatUrlInitializer(
    private val presenter: ContactPresenter,
    private val url: String
) {
    suspend fun run() {
        runCatching {
            presenter.chatUrlRepository.fetchChatRoomId(url)
        }.onSuccess { chatRoomId ->
            presenter.initialize(chatRoomId)
        }.onFailure {
            Timber.d(it)
        }
    }
}
