/*
 * Drives a chat screen. initialize loads the current user, then picks a WebSocket URL from the
 * launching intent, connects the transceiver and requests a fetch. The URL comes from a deep-link
 * id fetched remotely, an explicit extra, or the configured room as a fallback. Responses are
 * exposed as chatStates and failures go to errorMessage. lifecycleOwner must be set first, because
 * every coroutine and the connection are bound to its lifecycle.
 */
package com.tortario.qanda.chat.ui

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.coroutineScope
import logging.Logger
import com.tortario.qanda.app.App
import com.tortario.qanda.baseapp.util.updateValue
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.data.chat.ChatTransceiver
import com.tortario.qanda.data.chat.model.ChatMessageRequestBuilder
import com.tortario.qanda.data.common.util.createFileFromUri
import com.tortario.qanda.domain.account.usecase.GetMeUseCase
import com.tortario.qanda.domain.chat.model.ChatRequest
import com.tortario.qanda.domain.chat.repository.ChatUrlRepository
import com.tortario.qanda.domain.imageload.model.ImageKeySource
import com.tortario.qanda.domain.imageload.repository.ImageLoadRepository
import kotlinx.coroutines.CoroutineScope

class ContactPresenter(
    val chatUrlRepository: ChatUrlRepository,
    val imageLoadRepository: ImageLoadRepository,
    val chatTransceiver: ChatTransceiver,
    val getMeUseCase: GetMeUseCase,
) {

    /**
     * Stays 0 until the user lookup in initialize succeeds.
     */
    var studentId: Int = 0

    /**
     * Must be assigned before initialize, uploadImage or connect; reading lifecycleScope earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var lifecycleOwner: LifecycleOwner
    val lifecycleScope: CoroutineScope
        get() = lifecycleOwner.lifecycle.coroutineScope

    /**
     * Collects responseFlow only while chatStates has active observers.
     */
    val chatStates = chatTransceiver.responseFlow.asLiveData()

    val errorMessage: MutableLiveData<String> = MutableLiveData<String>()

    fun initialize(intent: Intent, onFinished: () -> Unit) {
        lifecycleScope.launchCoroutine {
            getMeUseCase.execute()
                .onSuccess { student ->
                    studentId = student.id

                    val isDeepLink = intent.getBooleanExtra("is_deep_link_flag", false)
                    if (isDeepLink) {
                        // This return exits the whole coroutine, so onFinished is skipped when a
                        // deep-link intent carries no extras.
                        val deeplinkData = intent.extras ?: return@launchCoroutine
                        // A missing id becomes "" and is still passed to fetchChatUrl.
                        val id = deeplinkData.getString("id") ?: ""

                        // This is a separate launch, so onFinished below runs without waiting for
                        // this fetch or the connection.
                        lifecycleScope.launchCoroutine {
                            runCatching {
                                chatUrlRepository.fetchChatUrl(id)
                            }.onSuccess { webSocketUrl ->
                                setChatUrl(webSocketUrl)
                            }.onFailure {
                                Logger.d(it)
                            }
                        }
                    } else {
                        val webSocketUrl = intent.getStringExtra("webSocketUrl") ?: ""
                        setChatUrl(webSocketUrl)
                    }

                    onFinished.invoke()
                }
                .onFailure {
                    // An empty message marks a failure with no user-facing text.
                    errorMessage.updateValue("")
                    Logger.d(it)
                }
        }
    }

    // Without a given URL, the chat room URL is fetched from the repository instead.
    private fun setChatUrl(url: String) {
        // A missing webSocketUrl extra arrives as "", which counts as blank and falls back to the
        // configured room URL.
        if (url.isNotBlank()) {
            connect(chatUrlRepository.buildChatUrl(url))
        } else {
            lifecycleScope.launchCoroutine {
                runCatching {
                    chatUrlRepository.fetchChatRoomUrl()
                }.onSuccess { urlFromConfig ->
                    if (urlFromConfig.isNotBlank()) {
                        connect(chatUrlRepository.buildChatRoomUrl(urlFromConfig))
                    } else {
                        errorMessage.updateValue("ChatRoom URL is empty")
                    }
                }.onFailure {
                    errorMessage.updateValue("")
                    Logger.d(it)
                }
            }
        }
    }

    fun uploadImage(uri: Uri) {
        lifecycleScope.launchCoroutine {
            runCatching {
                val context = App.appContext()
                val file = createFileFromUri(context, uri)
                // The returned URL is sent as the image key of the chat message.
                val url = imageLoadRepository.uploadImageFile(file, ImageKeySource.SUPPORT_CHAT)
                url
            }.onSuccess { url ->
                chatTransceiver.send(
                    ChatMessageRequestBuilder.ImageKey.build(imageKey = url)
                )
            }.onFailure {
                errorMessage.updateValue("")
                Logger.d(it)
            }
        }
    }

    /**
     * The Fetch request is sent right after connect, with the socket tied to lifecycleOwner.
     */
    fun connect(socketUrl: String) {
        chatTransceiver.connect(socketUrl, lifecycleOwner)
        chatTransceiver.send(ChatRequest.Fetch())
    }
}
