/*
 * Replaces each request's User-Agent with one naming the app, its version, its package and the SDK
 * level.
 */
package com.tortario.qanda.data.common.source.remote.interceptor

import android.os.Build
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class UserAgentInterceptor(private val packageName: String, private val appVersion: Int) :
    Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: okhttp3.Interceptor.Chain): Response {
        val original = chain.request()
        // header replaces any existing User-Agent; for example, version 512, package
        // com.example.app and SDK 34 give "QandaStudent/512 (com.example.app; OS:34)".
        val request = original.newBuilder()
            .header(
                "User-Agent",
                "QandaStudent/$appVersion ($packageName; OS:${Build.VERSION.SDK_INT})"
            ).build()
        return chain.proceed(request)
    }
}
