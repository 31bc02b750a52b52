/*
 * Stamps each outgoing request with the device's Android ID in an X-Android-DeviceID header.
 */
package com.tortario.qanda.data.network.interceptor

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class DeviceIdInterceptor(var mContext: Context) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        val original = chain.request()
        val request = original.newBuilder()
        request.addHeader("X-Android-DeviceID", deviceIdString)
        val newRequest = request.build()

        return chain.proceed(newRequest)
    }

    /**
     * This is a getter, not a stored value, so Settings.Secure is queried again on every
     * intercepted request rather than once per interceptor.
     */
    @SuppressLint("HardwareIds")
    private val deviceIdString: String
        get() = Settings.Secure.getString(mContext.contentResolver, Settings.Secure.ANDROID_ID)

}
