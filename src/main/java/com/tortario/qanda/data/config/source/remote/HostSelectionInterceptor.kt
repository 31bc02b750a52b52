/*
 * Points each OkHttp request at a host name set at runtime, keeping the request's own scheme,
 * port, path and query. A null or unparsable value leaves requests untouched.
 */
package com.tortario.qanda.data.config.source.remote

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class HostSelectionInterceptor @Inject constructor() : Interceptor {

    @Volatile
    var host: String? = null

    override fun intercept(chain: Interceptor.Chain): Response {
        // Get request
        var request = chain.request()

        // Replace host
        val host = this.host
        val newUrl = host?.toHttpUrlOrNull()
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
