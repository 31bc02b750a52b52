/*
 * Connects the chat transceiver to a socket URL obtained from the chat URL repository and then
 * asks it for a fetch. It exposes the transceiver's responses as LiveData, a signal sent after the
 * user profile refresh, and toast text for error paths. Every network step runs inside
 * runCatching, so a thrown error is logged rather than crashing the coroutine. Image upload turns
 * a Uri into a file, uploads it, and sends the returned key through the same transceiver.
 */
package com.tortario.qanda.chat.ui

import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.app.App
import com.tortario.qanda.baseapp.util.setLiveDataValue
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.data.chat.ChatTransceiver
import com.tortario.qanda.data.chat.model.ChatMessageRequestBuilder
import com.tortario.qanda.data.common.util.getFileFromUri
import com.tortario.qanda.domain.account.usecase.RefreshMeUseCase
import com.tortario.qanda.domain.chat.model.ChatRequest
import com.tortario.qanda.domain.chat.repository.ChatUrlRepository
import com.tortario.qanda.domain.imageupload.model.ImageKeySource
import com.tortario.qanda.domain.imageupload.repository.ImageUploadRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import logging.Logger

@HiltViewModel
class ContactViewModel
@Inject constructor(
    private val chatUrlRepository: ChatUrlRepository,
    private val imageUploadRepository: ImageUploadRepository,
    private val transceiver: ChatTransceiver,
    private val refreshMe: RefreshMeUseCase,
) : ViewModel() {

    // Returns the injected transceiver itself, so callers share the connection this view model
    // opened.
    val chatTransceiver: ChatTransceiver get() = transceiver

    // asLiveData collects the response flow only while the LiveData has active observers.
    val messages = transceiver.responseFlow.asLiveData()

    // Stays 0 until initialize succeeds, and it is set before refreshSignal emits, so refreshFlow
    // collectors read the new id.
    var userId: Int = 0

    // Has no replay, so a signal emitted before anyone collects refreshFlow is not delivered
    // later.
    private val refreshSignal = MutableSharedFlow<Unit>()
    val refreshFlow = refreshSignal.asSharedFlow()

    val toastMessage = MutableLiveData<String>()

    // A non-blank url is converted synchronously with getChatUrl. A blank one starts an async web
    // socket URL lookup. In both paths, connect runs before the Fetch request, and the connection
    // is tied to owner.
    fun initializeChat(url: String, owner: LifecycleOwner) {
        if (url.isNotBlank()) {
            val socketUrl = chatUrlRepository.getChatUrl(url)

            transceiver.connect(socketUrl, owner)
            // Fetch is sent only after connect, so it goes out on the new connection.
            transceiver.sendRequest(ChatRequest.Fetch())
        } else {
            // No chat room URL given: fetch the web socket URL first
            viewModelScope.launchCoroutine {
                // A null or blank lookup result does not connect and sets a toast instead, while a
                // thrown error goes to onFailure.
                runCatching { chatUrlRepository.getWebSocketUrl() }
                    .onSuccess { webSocketUrl ->
                        if (!webSocketUrl.isNullOrBlank()) {
                            val socketUrl =
                                chatUrlRepository.getSocketUrl(webSocketUrl)

                            transceiver.connect(socketUrl, owner)
                            transceiver.sendRequest(ChatRequest.Fetch())
                        } else {
                            toastMessage.setLiveDataValue("ChatRoom URL is empty")
                        }
                    }
                    .onFailure {
                        toastMessage.setLiveDataValue("")
                        Logger.d(it)
                    }
            }
        }
    }

    // Resolves url to a chat room URL and passes it to initializeChat. If the resolved URL is
    // blank, initializeChat falls back to the web socket lookup.
    fun getChatRoomUrl(
        url: String,
        lifecycleOwner: LifecycleOwner,
    ) {
        viewModelScope.launch {
            runCatching { chatUrlRepository.fetchChatUrl(url) }
                .onSuccess { chatRoomUrl -> initializeChat(chatRoomUrl, lifecycleOwner) }
                .onFailure { Logger.d(it) }
        }
    }

    // Refreshes the current user, stores its userId, then emits on refreshSignal.
    fun initialize() {
        viewModelScope.launch {
            runCatching { refreshMe.refreshMe() }
                .onSuccess {
                    userId = it.userId
                    refreshSignal.emit(Unit)
                }
                .onFailure {
                    toastMessage.setLiveDataValue("")
                    Logger.d(it)
                }
        }
    }

    // Converting the file and uploading it share one runCatching, so a failure in either step
    // skips sending the message.
    fun uploadImage(uri: Uri) {
        viewModelScope.launch {
            runCatching {
                val file = App.context.getFileFromUri(uri)
                // Only the key of the upload result is kept, and it becomes imageKey in the
                // image-key message request.
                imageUploadRepository.uploadImageFile(file, ImageKeySource.SUPPORT_CHAT).key
            }.onSuccess {
                transceiver.sendRequest(
                    ChatMessageRequestBuilder.ImageKey.createMessagesRequest(
                        imageKey = it,
                    ),
                )
            }.onFailure {
                toastMessage.setLiveDataValue("")
                Logger.d(it)
            }
        }
    }
}
