/*
 * Watches every response for status 429 and shows a short toast. The response is returned
 * untouched, so callers still handle the error themselves.
 */
package com.tortario.qanda.data.network.interceptor

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class GlobalResponseInterceptor(var context: Context) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())

        // 429 Too Many Requests: show a "try again later" toast on the main thread
        when (response.code()) {
            // Interceptors run on OkHttp worker threads, so the toast is posted to the main
            // looper, which Toast needs.
            429 -> Handler(Looper.getMainLooper()).postDelayed({ Toast.makeText(context, "잠시 후에 다시 시도해 주세요.", Toast.LENGTH_SHORT).show() }, 0)
        }

        return response
    }
}
