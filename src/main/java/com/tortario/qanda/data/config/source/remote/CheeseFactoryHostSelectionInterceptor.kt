/*
 * Rewrites each outgoing OkHttp request to the scheme, host and port of a URL string set at
 * runtime, keeping the encoded path and query. With no value set, or when the hosts already match,
 * the request proceeds unchanged.
 */
package com.tortario.qanda.data.config.source.remote

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CheeseFactoryHostSelectionInterceptor @Inject constructor() : Interceptor {

    /**
     * Must be a full URL with a scheme to parse, and it is volatile so a write from any thread is
     * seen here.
     */
    @Volatile
    var host: String? = null

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()

        val host = this.host
        if (host != null) {
            val newUrl = host.toHttpUrlOrNull()
            // An unparsable value makes newUrl null, so this test passes and the checkNotNull
            // calls below throw.
            if (newUrl?.host != request.url.host) {
                val url = request.url
                // Rebuild the URL on the configured scheme, host and port, keeping query and path
                request = request.newBuilder()
                    .url(
                        HttpUrl.Builder()
                            .scheme(checkNotNull(newUrl?.scheme))
                            .host(checkNotNull(newUrl?.host))
                            .port(checkNotNull(newUrl?.port))
                            .encodedQuery(url.encodedQuery)
                            .encodedPath(url.encodedPath)
                            .build()
                    )
                    .build()
            }
        }

        return chain.proceed(request)
    }
}
