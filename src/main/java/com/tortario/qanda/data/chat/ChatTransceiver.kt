/*
 * Runs one chat WebSocket session at a time. Each connect builds a repository over a new socket
 * API and starts two collectors under one job: one reacts to connection events, and one forwards
 * incoming responses into responseFlow. Requests made while not connected wait in a FIFO queue,
 * which is drained when the connected event arrives. Once connected, requests go straight to the
 * repository and are also logged and reported as JSON. Any other event clears the connected flag;
 * if the auth token is expiring, the token is force-refreshed on IO and connect is called again
 * with the same arguments.
 */
package com.tortario.qanda.data.chat

import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.data.account.AuthTokenManager
import com.tortario.qanda.data.chat.model.ChatMessageRequestBuilder
import com.tortario.qanda.data.chat.model.ChatRequestDto
import com.tortario.qanda.data.chat.model.toChatRequestDto
import com.tortario.qanda.data.chat.repository.ChatRepositoryFactory
import com.tortario.qanda.data.chat.repository.ChatRepositoryImpl
import com.tortario.qanda.data.chat.source.remote.websocket.WebSocketApiFactory
import com.tortario.qanda.data.chat.source.remote.websocket.WebSocketReporter
import com.tortario.qanda.data.chat.source.remote.websocket.WebSocketTrigger
import com.tortario.qanda.domain.chat.model.ChatRequest
import com.tortario.qanda.domain.chat.model.ChatResponse
import com.tortario.qanda.domain.chat.model.websocket.WebSocketEvent
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

class ChatTransceiver @Inject constructor(
    private val webSocketApiFactory: WebSocketApiFactory,
    private val repositoryFactory: ChatRepositoryFactory,
    private val authTokenManager: AuthTokenManager,
    private val reporter: WebSocketReporter,
    private val json: Json,
) {
    /**
     * Kept only so that reporting calls can say which endpoint they concern; each connect
     * overwrites it.
     */
    private var url: String = ""

    /**
     * This is only read while connected is true, so a sendRequest made before any connect just
     * queues and never touches the uninitialized repository.
     */
    private lateinit var repository: ChatRepositoryImpl

    /**
     * Parent of both collectors of the current session, so cancelling it stops event handling and
     * response forwarding together.
     */
    private var job: Job? = null

    /**
     * Has no replay, so responses that arrive while nothing is collecting are not kept for later
     * collectors.
     */
    val responseFlow = MutableSharedFlow<ChatResponse>()

    /**
     * Decides whether sendRequest queues a request or sends it.
     */
    private val connected = AtomicBoolean(false)

    // Requests sent before the socket is connected wait here until OnConnected.
    private val preloadQueue = lazy {
        // A FIFO queue, so queued requests are sent in the order they were made.
        LinkedList<ChatRequest>()
    }

    fun connect(url: String, trigger: WebSocketTrigger, scope: CoroutineScope) {
        this.url = url

        // Stops the old session's collectors before the repository is replaced, so stale events
        // cannot flip the connected flag for the new socket.
        job?.cancel()
        repository = repositoryFactory.create(
            webSocketApiFactory.createWebSocketApi(
                url,
                trigger.lifecycle.value,
                trigger
            )
        )

        // Requests queue until the new socket reports OnConnected.
        connected.set(false)

        job = scope.launchCoroutine {
            launchCoroutine {
                repository.observeEvent().collect {
                    when (it) {
                        is WebSocketEvent.OnConnected -> {
                            connected.set(true)

                            // Each polled request goes back through sendRequest, which now sees
                            // connected as true and sends it directly. For example, three queued
                            // texts are sent in order, and the loop ends when the queue is empty.
                            while (preloadQueue.value.isNotEmpty()) {
                                preloadQueue.value.poll()?.let { chatRequest ->
                                    sendRequest(chatRequest)
                                }
                            }
                        }

                        is WebSocketEvent.OnMessage -> {
                            reporter.reportError(it.message, url)
                            timber.log.Timber.d("onMessage : ${it.message}")
                        }

                        else -> {
                            // Any event other than connected or message counts as not connected,
                            // so later requests queue until the next OnConnected.
                            connected.set(false)

                            if (authTokenManager.isTokenExpiring()) {
                                // Refresh the token, then reconnect with the same arguments.
                                scope.launchCoroutine {
                                    withContext(Dispatchers.IO) {
                                        // A failed refresh is caught and logged, and no reconnect
                                        // is attempted.
                                        kotlin.runCatching {
                                            authTokenManager.refreshToken(forceRefresh = true)
                                        }
                                    }.onSuccess {
                                        job?.cancel()
                                        connect(url, trigger, scope)
                                    }.onFailure {
                                        timber.log.Timber.e(it)
                                    }
                                }

                                // Logged as soon as the refresh is launched, before it finishes.
                                timber.log.Timber.d("onMessage : Auth token expired")
                            }
                        }
                    }

                    timber.log.Timber.d("WebSocket Event : $it")
                }
            }

            // Relays every decoded response from the current socket to responseFlow subscribers.
            launchCoroutine { repository.observeMessage().collect { responseFlow.emit(it) } }
        }
    }

    /**
     * Like the trigger overload, but the socket API and the collectors are tied to the owner,
     * running in its lifecycleScope so they end with it.
     */
    fun connect(url: String, owner: LifecycleOwner) {
        this.url = url

        repository = repositoryFactory.create(
            webSocketApiFactory.createWebSocketApiForOwner(
                url,
                owner
            )
        )

        connected.set(false)

        val lifecycleScope = owner.lifecycleScope
        job = lifecycleScope.launchCoroutine {
            launchCoroutine {
                repository.observeEvent().collect {
                    when (it) {
                        is WebSocketEvent.OnConnected -> {
                            connected.set(true)

                            while (preloadQueue.value.isNotEmpty()) {
                                preloadQueue.value.poll()?.let { chatRequest ->
                                    sendRequest(chatRequest)
                                }
                            }
                        }

                        is WebSocketEvent.OnMessage -> {
                            reporter.reportError(it.message, url)
                            timber.log.Timber.d("onMessage : ${it.message}")
                        }

                        else -> {
                            connected.set(false)

                            if (authTokenManager.isTokenExpiring()) {
                                // Refresh the token, then reconnect with the same arguments.
                                lifecycleScope.launchCoroutine {
                                    withContext(Dispatchers.IO) {
                                        kotlin.runCatching {
                                            authTokenManager.refreshToken(forceRefresh = true)
                                        }
                                    }.onSuccess {
                                        job?.cancel()
                                        connect(url, owner)
                                    }.onFailure {
                                        timber.log.Timber.e(it)
                                    }
                                }

                                timber.log.Timber.d("onMessage : Auth token expired")
                            }
                        }
                    }

                    timber.log.Timber.d("WebSocket Event : $it")
                }
            }

            launchCoroutine { repository.observeMessage().collect { responseFlow.emit(it) } }
        }
    }

    /**
     * Returns true for a queued request even though nothing has been sent yet. When connected, it
     * returns the repository's own result, and apply leaves that result unchanged while logging.
     */
    fun sendRequest(request: ChatRequest): Boolean {
        return if (!connected.get()) {
            preloadQueue.value.offer(request)
            true
        } else {
            repository.sendMessage(request).apply {
                // The DTO encoding is used only for reporting and logging; the repository receives
                // the original ChatRequest.
                json.encodeToString(ChatRequestDto.serializer(), request.toChatRequestDto()).let {
                    reporter.reportEvent(it, url)
                    timber.log.Timber.d("sendMessage : $it")
                }
            }
        }
    }

    /**
     * Builds a text message request and routes it through sendRequest, so it is queued if the
     * socket is not yet connected.
     */
    fun sendText(text: String) = sendRequest(ChatMessageRequestBuilder.Text.createMessagesRequest(text = text))

    /**
     * The message argument is passed as the request's replyToken.
     */
    fun sendPostBack(code: String, message: String?, extras: JsonObject) =
        sendRequest(ChatMessageRequestBuilder.PostBack.createMessagesRequest(code = code, replyToken = message, extras = extras))
}
