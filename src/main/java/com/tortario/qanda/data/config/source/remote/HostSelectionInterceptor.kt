package com.tortario.qanda.data.config.source.remote

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Swaps only the host. Scheme, port, path and query stay as requested.
 */
class HostSelectionInterceptor : Interceptor {

    @Volatile
    var host: String? = null

    override fun intercept(chain: Interceptor.Chain): Response {
        // Get request
        var request = chain.request()

        // Replace host
        val host = this.host
        val newUrl = host?.toHttpUrlOrNull()
        // A null or unparseable host, or one that already matches, sends the request unchanged.
        if (newUrl != null && newUrl.host != request.url.host) {
            request = request.newBuilder()
                .url(
                    request.url.newBuilder()
                        .host(newUrl.host)
                        .build()
                )
                .build()
        }

        return chain.proceed(request)
    }
}
