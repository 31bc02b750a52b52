/*
 * Keeps one chat socket link and routes traffic through it. Each connect method builds an API from
 * the factory, wraps it in ChatRepositoryImpl and starts a job that watches the repository's
 * events and messages. Sends go through sendOrQueue, which holds items in a FIFO queue while not
 * connected and drains it in order when a Connected event arrives. Any other non-message event
 * marks the link down and, for a logged-in user, forces a token refresh on IO and then reruns the
 * connect call.
 */
package com.tortario.qanda.presenetation.chat

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import app.core.data.source.auth.AuthTokenManager
import app.core.data.source.network.Reporter
import app.core.domain.event.WebSocketEvent
import app.core.domain.model.chat.ChatMessage
import app.core.domain.model.chat.request.ChatRequest
import app.core.domain.model.chat.request.ChatRequestBundle
import app.core.domain.model.chat.status.ChatStatus
import app.core.domain.repository.ChatRepository
import app.core.util.DateFormatter
import com.tortario.qanda.data.repositoryImpl.chat.ChatRepositoryImpl
import com.tortario.qanda.data.websocket.WebSocketApiFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.LinkedList

class ChatTransceiver(
    val webSocketApiFactory: WebSocketApiFactory,
    val authTokenManager: AuthTokenManager,
    val reporter: Reporter
) {
    /**
     * Exposed read-only but backed by MutableLiveData, which update casts to in order to write;
     * connected starts null, and sendOrQueue treats null as not connected.
     */
    val messages: LiveData<ChatMessage> = MutableLiveData()
    val connected: LiveData<Boolean> = MutableLiveData()

    /**
     * Holds ChatRequestBundle and ChatStatus objects in arrival order until the socket reports
     * Connected.
     */
    private val preloadQueue = lazy { LinkedList<Any>() }

    /**
     * Read by sendOrQueue only when connected is true, and only the connect job sets that, so a
     * connect method has always assigned it first.
     */
    private lateinit var repository: ChatRepository
    private var connectJob: Job? = null
    private var url = ""

    fun connectWithLifecycleOwner(
        url: String,
        owner: LifecycleOwner
    ) {
        this.url = url

        val debounce = b.t.a.o.c(500L)

        val api = webSocketApiFactory.createApi(url, WebSocketApiFactory.SimpleLifecycle(owner, debounce))
        repository = ChatRepositoryImpl(api)

        // The lambda calls this same method with the same url and owner, so a reconnect rebuilds
        // the API, the repository and the job.
        connectJob = owner.lifecycleScope.launchConnect { connectWithLifecycleOwner(url, owner) }
    }

    fun connectWithLifecycle(
        url: String,
        lifecycle: b.t.a.c,
        scope: CoroutineScope
    ) {
        this.url = url

        // Stops the old collectors before the repository is swapped, so events from the previous
        // socket are no longer handled.
        connectJob?.cancel()
        val api = webSocketApiFactory.createApi(url, lifecycle)
        repository = ChatRepositoryImpl(api)

        connectJob = scope.launchConnect { connectWithLifecycle(url, lifecycle, scope) }
    }

    fun sendRequest(request: String?) =
        ChatRequestBundle().apply { requests = listOf(ChatRequest(null, null, request, null, null)) }.sendOrQueue()

    fun sendCommand(command: String, extras: b.j.f.k, media: String?) =
        ChatRequestBundle().apply { requests = listOf(ChatRequest(null, command, null, media, extras)) }.sendOrQueue()

    fun sendText(text: String) =
        ChatRequestBundle().apply { requests = listOf(ChatRequest(text, null, null, null, null)) }.sendOrQueue()

    fun sendStatus(isOnline: Boolean, isBusy: Boolean) = ChatStatus(isOnline, isBusy).sendOrQueue()

    // Messages sent before the socket is connected are queued and flushed on connect.
    fun Any.sendOrQueue(): Boolean {
        // Returns true when queued, which means accepted, not delivered.
        return if (connected.getValue() != true) {
            preloadQueue.value.offer(this)
            true
        } else {
            val result = repository.send(this)
            val text = DateFormatter.json().toJson(this)
            reporter.logSent(text, url)
            timber.log.Timber.d("sendMessage : $text")
            result
        }
    }

    /**
     * setValue must run on the main thread, so this depends on the dispatcher of the scope that
     * launched the collectors.
     */
    private fun <T> LiveData<T>.update(value: T) {
        (this as? MutableLiveData<T>)?.setValue(value)
    }

    /**
     * Both collectors are children of the returned job, so cancelling connectJob stops both.
     */
    fun CoroutineScope.launchConnect(t: () -> Unit): Job {
        return launch {

            launch {
                repository.events().collect {

                    when (it) {
                        is WebSocketEvent.Connected -> {
                            connected.update(true)

                            // connected is already true here, so each polled item is sent instead
                            // of being queued again.
                            while (preloadQueue.value.isNotEmpty()) {
                                preloadQueue.value.poll()?.sendOrQueue()
                            }
                        }
                        is WebSocketEvent.Message -> {
                            reporter.logReceived(it.text, url)
                            timber.log.Timber.d("onMessage : ${it.text}")
                        }
                        else -> {
                            connected.update(false)
                            // Refresh the token and reconnect after the socket drops.
                            if (authTokenManager.isLoggedIn) {
                                // Launched on the outer scope rather than as a child of the
                                // connect job, so cancelling connectJob below does not cancel this
                                // refresh.
                                this@launchConnect.launch {
                                    withContext(Dispatchers.IO) {
                                        runCatching {
                                            authTokenManager.refreshToken(force = true)
                                        }
                                    }.onSuccess {
                                        // t reruns a connect method, which assigns a new
                                        // connectJob.
                                        connectJob?.cancel()
                                        t()
                                    }.onFailure {
                                        timber.log.Timber.e(it)
                                    }
                                }
                            }
                        }
                    }
                    timber.log.Timber.d("WebSocket Event : $it")
                }
            }

            launch {
                repository.messages().collect {
                    messages.update(it)
                }
            }
        }
    }
}
