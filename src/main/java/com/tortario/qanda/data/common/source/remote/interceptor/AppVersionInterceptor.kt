/*
 * Adds the app's version code and package name as headers to every request that passes through.
 */
package com.tortario.qanda.data.common.source.remote.interceptor

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class AppVersionInterceptor(
    private var versionCode: Int,
    private var packageName: String
) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: okhttp3.Interceptor.Chain): Response {
        val original = chain.request()
        // addHeader appends, so a header of the same name already on the request stays alongside
        // the new one.
        val request: Request = original.newBuilder()
            .addHeader("X-Android-Version", versionCode.toString())
            .addHeader("X-App-ID", packageName)
            .build()
        return chain.proceed(request)
    }
}
