/*
 * Opens a chat room on the transceiver, either directly from a chat room id or by first fetching a
 * room URL in the lifecycle scope, and routes failures to errorMessage. lifecycleOwner must be
 * assigned before initialize or openChatRoom runs, since both the coroutine scope and the
 * connection read it. The repositories and transceiver are public so helper tasks in this package
 * can reach them.
 */
package com.tortario.qanda.presenetation.chat

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.coroutineScope
import app.core.chat.model.message.AppLinkMessage
import app.core.chat.repository.ChatUrlRepository
import app.core.image.data.repository.ImageLoadRepository
import j1.u.x
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

class ContactPresenter(
    val chatUrlRepository: ChatUrlRepository,
    val imageLoadRepository: ImageLoadRepository,
    val transceiver: ChatTransceiver
) {
    /**
     * Reading this before assignment throws UninitializedPropertyAccessException, including
     * through lifecycleScope.
     */
    lateinit var lifecycleOwner: LifecycleOwner
    val lifecycleScope: CoroutineScope get() = lifecycleOwner.lifecycle.coroutineScope

    val errorMessage: LiveData<String> = x<String>()

    fun initialize(chatRoomId: String?) {
        // Without a chat room id the chat room URL is fetched from the repository
        if (chatRoomId.isNullOrBlank()) {
            lifecycleScope.launch {
                // Every throwable is logged here; failures other than cancellation also set errorMessage.
                runCatching {
                    chatUrlRepository.fetchChatRoomUrl()
                }.onSuccess { url ->
                    if (url.isNotBlank()) {
                        openChatRoom(chatUrlRepository.buildChatUrl(url))
                    } else {
                        (errorMessage as? x<String>)?.l("ChatRoom URL is empty")
                    }
                }.onFailure {
                    Timber.d(it)
                    if (it !is CancellationException) {
                        (errorMessage as? x<String>)?.l("")
                    }
                }
            }
        } else {
            // The id is non-blank here, so the room URL is built synchronously and no coroutine is
            // launched.
            openChatRoom(chatUrlRepository.buildChatRoomUrl(chatRoomId))
        }
    }

    fun openChatRoom(url: String) {
        transceiver.connectWithLifecycleOwner(url, lifecycleOwner)
        transceiver.sendOrQueue(AppLinkMessage())
    }
}
