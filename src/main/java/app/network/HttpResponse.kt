/*
 * Base type for HTTP responses, exposing status, headers and the body as bytes, and closable by
 * callers.
 */
package app.network

import com.naver.gfpsdk.internal.network.g_2
import java.io.Closeable
import java.nio.charset.StandardCharsets

abstract class HttpResponse : Closeable {

    companion object {
        @JvmStatic
        fun HttpResponse.bodyToString(): String = String(readBody(), StandardCharsets.UTF_8)
    }

    abstract fun getStatusCode(): Int

    abstract fun getHeaders(): g_2

    abstract fun readBody(): ByteArray
}
