/*
 * Sets the Version header, a bearer token unless the request opts out, and the language and locale
 * headers taken from LocalStore.
 */
package com.tortario.qanda.data.common.source.remote.interceptor

import com.tortario.qanda.data.account.AuthTokenManager
import com.tortario.qanda.data.common.source.local.LocalStore
import dagger.Lazy
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class AuthenticationInterceptor(
    private val version: Int,
    private val localStore: LocalStore,
    private val authTokenManager: Lazy<AuthTokenManager>
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: okhttp3.Interceptor.Chain): Response {
        val original = chain.request()
        val builder = original.newBuilder()
        builder.header("Version", version.toString())
        val accessToken = authTokenManager.get().getAccessToken()
        // A No-Authentication header with any value skips the token; the header is removed below
        // so it never reaches the server.
        if (original.header("No-Authentication") == null && accessToken != null) {
            builder.header("Authorization", "Bearer $accessToken")
        }
        builder.removeHeader("No-Authentication")
        // Each read of language also sends the locale to the tracker, so it is sent twice here.
        if (localStore.language != null) {
            builder.header("Accept-Language", localStore.language ?: "")
        }
        builder.header("X-Service-Locale", localStore.locale)
        return chain.proceed(builder.build())
    }

}
