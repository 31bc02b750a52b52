/*
 * Adds the device's Android ID, OS release and model name as headers to each request.
 */
package com.tortario.qanda.data.common.source.remote.interceptor

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class DeviceIdInterceptor(context: Context) : Interceptor {

    /**
     * Read once at construction and reused for every request; SuppressLint silences the lint
     * warning about hardware identifiers.
     */
    @SuppressLint("HardwareIds")
    private val deviceId: String = Settings.Secure.getString(
        context.contentResolver,
        Settings.Secure.ANDROID_ID
    )

    @Throws(IOException::class)
    override fun intercept(chain: okhttp3.Interceptor.Chain): Response {
        val original = chain.request()
        // RELEASE is the user-visible version string, such as "14", not the API level that
        // UserAgentInterceptor sends.
        val request: Request = original.newBuilder()
            .addHeader("X-Android-DeviceID", deviceId)
            .addHeader("X-Android-DeviceOS", Build.VERSION.RELEASE)
            .addHeader("X-Android-DeviceName", Build.MODEL)
            .build()
        return chain.proceed(request)
    }
}
