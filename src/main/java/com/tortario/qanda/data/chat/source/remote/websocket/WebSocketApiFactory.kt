/*
 * Builds Scarlet websocket services for a given URL. Each service gets its own OkHttp client, a
 * request that carries locale and auth headers, JSON message adapters, flow adapters bound to the
 * caller's scope, and a retry backoff. The connection lifecycle comes from the caller, or from
 * SimpleLifecycle when an Android LifecycleOwner is given. The flows are collected in that owner's
 * lifecycleScope.
 */
package com.tortario.qanda.data.chat.source.remote.websocket

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.tortario.qanda.data.account.AuthTokenManager
import com.tortario.qanda.data.chat.source.remote.websocket.adapter.CoroutineStreamAdapterFactory
import com.tortario.qanda.data.chat.source.remote.websocket.adapter.KotlinxS11nMessageAdapter
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tinder.scarlet.Lifecycle
import com.tinder.scarlet.Scarlet
import com.tinder.scarlet.lifecycle.LifecycleRegistry
import com.tinder.scarlet.retry.BackoffStrategy
import com.tinder.scarlet.websocket.okhttp.newWebSocketFactory
import com.tinder.scarlet.websocket.okhttp.request.RequestFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.pow
import javax.inject.Inject

class WebSocketApiFactory @Inject constructor(
        private val localStore: LocalStore,
        private val authTokenManager: AuthTokenManager,
        private val json: Json
) {
    fun createWebSocketApi(
            url: String,
            lifecycle: Lifecycle,
            scope: CoroutineScope
    ): WebSocketApi {
        val requestFactory = SimpleRequestFactory(url, localStore, authTokenManager)
        return buildApi(requestFactory, lifecycle, scope)
    }

    fun createWebSocketApiForOwner(
            url: String,
            lifecycleOwner: LifecycleOwner
    ): WebSocketApi {
        // The registry is created here, and SimpleLifecycle delegates its Scarlet Lifecycle to it.
        val lifecycle = SimpleLifecycle(lifecycleOwner, LifecycleRegistry(500L))
        return createWebSocketApi(url, lifecycle, lifecycleOwner.lifecycleScope)
    }

    private fun buildApi(
            requestFactory: RequestFactory,
            lifecycle: Lifecycle,
            scope: CoroutineScope
    ): WebSocketApi {
        // A new client is built for each service. The long call timeout and ten-minute ping
        // interval suit a socket that stays open for a long time.
        val httpClient = OkHttpClient.Builder()
                .connectTimeout(90L, TimeUnit.SECONDS)
                .readTimeout(90L, TimeUnit.SECONDS)
                .callTimeout(1200L, TimeUnit.SECONDS)
                .pingInterval(600L, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build()
        return Scarlet.Builder()
                .webSocketFactory(httpClient.newWebSocketFactory(requestFactory))
                .addMessageAdapterFactory(KotlinxS11nMessageAdapter.Factory(json))
                .addStreamAdapterFactory(CoroutineStreamAdapterFactory(scope))
                .lifecycle(lifecycle)
                .backoffStrategy(SimpleBackoffStrategy())
                .build()
                .create()
    }

    /**
     * Maps the Android lifecycle onto Scarlet's lifecycle. The socket starts when the owner is
     * created and ends for good when it is destroyed. Stop, start and resume are ignored, so the
     * connection stays up while the owner is in the background.
     */
    class SimpleLifecycle(
            lifecycleOwner: LifecycleOwner,
            lifecycleRegistry: LifecycleRegistry
    ) : Lifecycle by lifecycleRegistry {

        init {
            lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onCreate(lifecycleOwner: LifecycleOwner) =
                        lifecycleRegistry.onNext(Lifecycle.State.Started)

                override fun onStop(lifecycleOwner: LifecycleOwner) = Unit

                override fun onDestroy(lifecycleOwner: LifecycleOwner) =
                        lifecycleRegistry.onComplete()

                override fun onStart(lifecycleOwner: LifecycleOwner) = Unit

                override fun onResume(lifecycleOwner: LifecycleOwner) = Unit

            })
        }
    }

    class SimpleRequestFactory(
            private val url: String,
            private val localStore: LocalStore,
            private val authTokenManager: AuthTokenManager
    ) : RequestFactory {
        /**
         * The headers are read each time a request is created, so a new connection uses the
         * language, locale and access token current at that moment. The language header is skipped
         * when no language is stored.
         */
        override fun createRequest() = okhttp3.Request.Builder().apply {
            url(url)

            val lang = localStore.language
            if (lang != null) addHeader("X-Accept-Language", lang)
            addHeader("X-Service-Locale", localStore.locale)

            val token = authTokenManager.getAccessToken()
            addHeader("Authorization", "Bearer $token")
        }.build()
    }

    class SimpleBackoffStrategy : BackoffStrategy {
        private val delay = 500L

        // Constant delay for the first five retries, then grows by 1.5x per retry, capped at 10 seconds.
        override fun backoffDurationMillisAt(retryCount: Int): Long {
            // Worked values: retryCount 0 to 5 gives 500 ms, 6 gives 750 ms, 7 gives 1125 ms and
            // 12 gives about 8543 ms. From 13 on the value would pass 12800 ms, so it stays at the
            // 10000 ms cap.
            val exp = with(retryCount) { if (this > 5) 1.5.pow(this - 5) else 1.0 }

            return min((delay * exp).toLong(), 10_000L)
        }
    }
}
