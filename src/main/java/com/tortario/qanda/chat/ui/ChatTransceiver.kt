/*
 * Wraps a chat websocket repository and keeps it connected. Each connect call builds a repository
 * for the URL and starts two collectors: one reacts to connection events, the other forwards
 * server responses into responseChannel. sendMessage queues outgoing messages while connectedState
 * is false, and the queue is drained when a Connected event arrives. On any other non-message
 * event the state drops to false and, if the token manager asks for it, the token is refreshed and
 * the same connect method runs again.
 */
package com.tortario.qanda.chat.ui

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import auth.AuthTokenManager
import com.google.gson.k_2
import com.tortario.qanda.data.chat.source.remote.websocket.WebSocketApiFactory
import com.tortario.qanda.data.chat.source.remote.websocket.WebSocketReporter
import com.tortario.qanda.data.chat.source.remote.websocket.WebSocketTrigger
import com.tortario.qanda.domain.chat.model.ChatRequest
import com.tortario.qanda.domain.chat.model.ChatResponse
import com.tortario.qanda.core.coroutines.launchCoroutine
import event.WebSocketEvent
import factory.RepositoryFactory
import info.ChatInfo
import json.GsonProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import logging.Logger
import message.OutgoingMessage
import repository.ChatRepository
import java.util.LinkedList
import java.util.Queue

class ChatTransceiver(
    private val webSocketApiFactory: WebSocketApiFactory,
    private val repositoryFactory: RepositoryFactory,
    private val authTokenManager: AuthTokenManager,
    private val reporter: WebSocketReporter
) {
    /**
     * Set only by the two connect methods and replaced on every reconnect; a send made while
     * connected reads it.
     */
    private lateinit var repository: ChatRepository

    private var connectionJob: Job? = null

    /**
     * Backed by a MutableSharedFlow with no replay, so responses that arrive while nothing is
     * collecting are not kept.
     */
    val responseChannel: Flow<ChatResponse> = MutableSharedFlow()

    /**
     * Backed by a MutableStateFlow because sendMessage casts it to read the current value.
     */
    val connectedState: Flow<Boolean> = MutableStateFlow(false)

    // Messages sent before the socket is connected wait here until it is.
    private val preloadQueue: Queue<Any> by lazy { LinkedList<Any>() }

    private var url = ""

    fun connect(url: String, lifecycleOwner: LifecycleOwner) {
        this.url = url
        repository = repositoryFactory.create(
            webSocketApiFactory.create(url, lifecycleOwner)
        )
        // The reconnect callback repeats this call with the same URL and owner, giving a fresh
        // repository and a new connectionJob.
        connectionJob = launchConnection(lifecycleOwner.lifecycleScope) {
            connect(url, lifecycleOwner)
        }
    }

    fun connectWithTrigger(
        url: String,
        trigger: WebSocketTrigger,
        coroutineScope: CoroutineScope
    ) {
        this.url = url
        repository = repositoryFactory.create(
            webSocketApiFactory.create(url, trigger)
        )
        connectionJob = launchConnection(coroutineScope) {
            connectWithTrigger(url, trigger, coroutineScope)
        }
    }

    /**
     * The returned job is stored as connectionJob, which the refresh path cancels before it
     * reconnects.
     */
    private fun launchConnection(
        coroutineScope: CoroutineScope,
        reconnectCallback: () -> Unit
    ) = coroutineScope.launchCoroutine {
        launchCoroutine {
            repository.events().collect { event ->
                when (event) {
                    is WebSocketEvent.Connected -> {
                        // This must happen before the drain, because sendMessage re-queues while
                        // the state is false, and the loop below would then never empty the queue.
                        connectedState.emitTo(true)
                        while (preloadQueue.isNotEmpty()) {
                            preloadQueue.poll()?.let { sendMessage(it) }
                        }
                        Logger.d("WebSocket Event : $event")
                    }
                    is WebSocketEvent.Message -> {
                        reporter.reportReceived(event.message, url)
                        Logger.d("onMessage : ${event.message}")
                        Logger.d("WebSocket Event : $event")
                    }
                    else -> {
                        connectedState.emitTo(false)
                        // Any other event means the socket is down; refresh the token and reconnect.
                        if (authTokenManager.shouldRefresh()) {
                            // Runs in the caller's scope rather than inside the event collector,
                            // so the refresh and reconnect can continue after the old connection
                            // job is cancelled.
                            coroutineScope.launchCoroutine {
                                val result = withContext(Dispatchers.IO) {
                                    // A thrown refresh error becomes a failure result that is only
                                    // logged, and no reconnect is attempted.
                                    runCatching { authTokenManager.refresh(forceRefresh = true) }
                                }
                                result.onSuccess {
                                    // The old collectors are stopped before the callback replaces
                                    // the repository and connectionJob.
                                    connectionJob?.cancel()
                                    reconnectCallback.invoke()
                                }.onFailure {
                                    Logger.e(it)
                                }
                            }
                        }
                        Logger.d("WebSocket Event : $event")
                    }
                }
            }
        }
        launchCoroutine {
            repository.responses().collect {
                responseChannel.emitTo(it)
            }
        }
    }

    /**
     * Emits only when the runtime object is a mutable flow; for any other Flow the value is
     * ignored.
     */
    private suspend fun <T> Flow<T>.emitTo(value: T) {
        if (this is MutableSharedFlow) {
            this.emit(value)
        } else if (this is MutableStateFlow) {
            this.emit(value)
        }
    }

    fun sendEmptyRequest(): Boolean = sendMessage(ChatRequest.Empty())

    /**
     * Returns true as soon as a message is queued, even though it has not yet been delivered. When
     * connected, it returns the repository's send result, and the message is serialized, reported
     * and logged whatever that result is.
     */
    fun sendMessage(message: Any): Boolean {
        // This cast relies on the MutableStateFlow backing declared above.
        return if (!(connectedState as MutableStateFlow<Boolean>).value) {
            preloadQueue.offer(message)
            true
        } else {
            val response = repository.send(message)
            val messageBodyJson = GsonProvider.get().toJson(message)
            reporter.reportSent(messageBodyJson, url)
            Logger.d("sendMessage : $messageBodyJson")
            response
        }
    }

    fun sendLeave(reason: String): Boolean = sendMessage(OutgoingMessage.Leave.create(reason))

    fun sendHeartbeat(): Boolean = sendMessage(OutgoingMessage.Heartbeat.create())

    fun sendCommand(command: String?) = sendMessage(OutgoingMessage.Command.create(command))

    fun sendKeepAlive(): Boolean = sendMessage(OutgoingMessage.KeepAlive.create())

    fun sendIdentifier(identifier: String): Boolean =
        sendMessage(ChatRequest.Identifier(identifier))

    fun sendCodeWithExtras(code: String, extras: k_2, extrasType: String?): Boolean =
        sendMessage(OutgoingMessage.CodeWithExtras.create(code, extras, extrasType))

    fun sendWithInfo(type: String?, action: String?, info: ChatInfo) =
        sendMessage(OutgoingMessage.WithInfo.create(type, action, info))

    fun sendText(text: String) = sendMessage(OutgoingMessage.Text.create(text))

    fun sendFlags(data: Boolean, paused: Boolean) = sendMessage(ChatRequest.Flags(data, paused))
}
