/*
 * Tags every request with the app version number and package name in the X-Android-Version and
 * X-App-ID headers, then passes it down the chain.
 */
package com.tortario.qanda.data.network.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class AppVersionInterceptor(var appVersion: Int, var packageName: String) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        val original = chain.request()
        val request = original.newBuilder()
        // addHeader appends rather than replaces, so an existing header with the same name stays.
        request.addHeader("X-Android-Version", appVersion.toString())
        request.addHeader("X-App-ID", packageName)
        val newRequest = request.build()

        return chain.proceed(newRequest)
    }

}
