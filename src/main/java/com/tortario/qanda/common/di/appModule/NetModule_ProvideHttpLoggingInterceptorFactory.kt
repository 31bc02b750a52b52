/*
 * An extension on NetModule that builds a body-level OkHttp logging interceptor. It writes each
 * line under the OkHttp tag and reformats the lines that parse as JSON.
 */
package com.tortario.qanda.common.di.appModule

import jsonformat.ClientFactory
import kotlinx.serialization.encodeToString
import logging.Logger
import okhttp3.logging.HttpLoggingInterceptor

public fun NetModule.provideHttpLoggingInterceptor(json: ClientFactory): HttpLoggingInterceptor {
    val interceptor = HttpLoggingInterceptor {
        // JSON lines are re-encoded before logging; on failure the raw line is logged
        if (it.contains("{") || it.contains("[")) {
            try {
                Logger.tag("OkHttp").log(json.encodeToString(json.parseToJsonElement(it)))
                return@HttpLoggingInterceptor
            } catch (e: Throwable) {
                Logger.e(e)
            }
        }
        Logger.tag("OkHttp").log(it)
    }
    // BODY logs headers together with full request and response bodies.
    interceptor.level = HttpLoggingInterceptor.Level.BODY
    return interceptor
}
