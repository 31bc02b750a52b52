package com.tortario.qanda.common.di.appModule

import httpclient.SessionHolder
import java.util.concurrent.TimeUnit

class NetModule {
    /**
     * One timeout in seconds covers connect, read and write; 30 gives 30 s each.
     */
    fun createHttpClientBuilder(
        timeout: Long
    ): SessionHolder.Builder {
        val builder =
            SessionHolder.Builder()
                .connectTimeout(timeout, TimeUnit.SECONDS)
                .readTimeout(timeout, TimeUnit.SECONDS)
                .writeTimeout(timeout, TimeUnit.SECONDS)

        return builder
    }
}
