/*
 * Builds a Scarlet WebSocketService on an OkHttp client whose handshake request carries locale,
 * config and bearer-token headers read from LocalStore and AuthTokenManager. createApi plugs
 * WebSocketRequestFactory into the OkHttp web socket factory, then adds a JSON message adapter, an
 * RxJava2 stream adapter, the caller's lifecycle and ExponentialBackoff for reconnect waits.
 * SimpleLifecycle is one such lifecycle, turning an Android LifecycleOwner's start and destroy
 * events into Scarlet states.
 */
package com.tortario.qanda.data.websocket

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import b.t.a.p.b.a_2
import com.tinder.scarlet.Scarlet
import com.tinder.scarlet.ShutdownReason
import com.tinder.scarlet.lifecycle.LifecycleRegistry
import com.tinder.scarlet.retry.BackoffStrategy
import com.tinder.scarlet.streamadapter.rxjava2.RxJava2StreamAdapterFactory
import com.tinder.scarlet.websocket.okhttp.newWebSocketFactory
import com.tinder.scarlet.websocket.okhttp.request.RequestFactory
import core.app.data.source.auth.AuthTokenManager
import core.app.data.source.local.LocalStore
import core.app.data.source.websocket.WebSocketService
import core.app.json.JsonProvider
import okhttp3.OkHttpClient
import okhttp3.Request
import org.reactivestreams.Subscriber
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.pow
import com.tinder.scarlet.Lifecycle as ScarletLifecycle

class WebSocketApiFactory(
    private val localStore: LocalStore,
    private val authTokenManager: AuthTokenManager
) {
    /**
     * The returned service connects and disconnects as the given lifecycle emits states, and waits
     * between reconnect attempts follow ExponentialBackoff.
     */
    fun createApi(url: String, lifecycle: ScarletLifecycle): WebSocketService {
        val okhttp = OkHttpClient.Builder().run {
            writeTimeout(90, TimeUnit.SECONDS)
            connectTimeout(90, TimeUnit.SECONDS)
            readTimeout(1200, TimeUnit.SECONDS)
            // OkHttp sends a ping every 600 s on each open web socket, and a missing pong fails
            // that socket.
            pingInterval(600, TimeUnit.SECONDS)
            retryOnConnectionFailure(true)
            build()
        }

        val webSocketFactory = okhttp.newWebSocketFactory(
            WebSocketRequestFactory(url, localStore, authTokenManager)
        )
        return Scarlet.Builder()
            .webSocketFactory(webSocketFactory)
            .addMessageAdapterFactory(a_2.a_3(JsonProvider.get()))
            .addStreamAdapterFactory(RxJava2StreamAdapterFactory())
            .lifecycle(lifecycle)
            .backoffStrategy(ExponentialBackoff())
            .build()
            .create()
    }


    /**
     * Each header is read from its source when createRequest runs, so a request built later
     * carries the token and locale values current at that moment.
     */
    class WebSocketRequestFactory(
        private val url: String,
        private val localStore: LocalStore,
        private val authTokenManager: AuthTokenManager
    ) : RequestFactory {

        override fun createRequest(): Request {
            val builder = Request.Builder()
            builder.url(url)
            // X-Accept-Language is sent only when the store returns a non-null value, while the
            // other three headers are always set.
            localStore.getAcceptLanguage()?.let {
                builder.header("X-Accept-Language", it)
            }
            builder.header(
                "X-Service-Locale",
                localStore.getServiceLocale()
            )

            builder.header("X-Jarvis-Config", localStore.getJarvisConfig())
            builder.header("Authorization", "Bearer ${authTokenManager.getAccessToken()}")

            return builder.build()
        }

    }

    class ExponentialBackoff : BackoffStrategy {

        // 500 ms for the first five retries, then growing by 1.5x per retry, capped at 10 s.
        override fun backoffDurationMillisAt(retryCount: Int): Long {
            val totalRetryMaxCount = 5
            val base = if (retryCount > totalRetryMaxCount) {
                1.5.pow(retryCount - totalRetryMaxCount)
            } else 1.0
            // Worked values: retryCount 6 gives 1.5 × 500 = 750 ms, retryCount 12 gives about
            // 17.09 × 500 = 8542 ms, and retryCount 13 gives 12814 ms, which min cuts to 10000.
            val backOffTime = (500 * base).toLong()
            return min(backOffTime, 10_000)
        }
    }


    /**
     * Delegates every Scarlet Lifecycle call to the registry and feeds it from an Android
     * LifecycleOwner, so the socket starts on ON_START and ends on ON_DESTROY; ON_STOP and other
     * events are not forwarded, so the socket stays up while the owner is only stopped.
     */
    class SimpleLifecycle(
        lifecycleOwner: LifecycleOwner,
        private val lifecycleRegistry: LifecycleRegistry
    ) : ScarletLifecycle by lifecycleRegistry {
        override fun subscribe(subscriber: Subscriber<in ScarletLifecycle.State>) {
            lifecycleRegistry.subscribe(subscriber)
        }

        init {
            lifecycleOwner.lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_START)
                fun onStart() {
                    lifecycleRegistry.onNext(ScarletLifecycle.State.Started)
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onDestroy() {
                    // Stopped carries close code 1000 with reason "Destroyed", and onComplete then
                    // ends the registry's stream, so no later state can restart this connection.
                    lifecycleRegistry.onNext(
                        ScarletLifecycle.State.Stopped.WithReason(ShutdownReason(1000, "Destroyed"))
                    )
                    lifecycleRegistry.onComplete()
                }
            })
        }
    }
}
