/*
 * Adds the access point MAC address as an X-AP-MAC header to each outgoing request, looking it up
 * again for every request.
 */
package com.tortario.qanda.data.network.interceptor

import android.content.Context
import com.tortario.qanda.data.getAccessPointMacAddress
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class ApMacInterceptor(var mContext: Context) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        val original = chain.request()
        val request = original.newBuilder()

        val apMac: String? = getAccessPointMacAddress(mContext)
        // When no address is found, the request goes out without the header.
        if (apMac != null) {
            request.addHeader("X-AP-MAC", apMac)
        }

        val newRequest = request.build()

        return chain.proceed(newRequest)
    }

}
