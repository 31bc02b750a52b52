package app.network

import android.net.Uri
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.naver.gfpsdk.internal.network.HttpMethod
import com.naver.gfpsdk.internal.network.HttpRequest
import com.naver.gfpsdk.internal.network.HttpRequestProperties
import com.naver.gfpsdk.internal.network.g_2
import com.naver.gfpsdk.internal.q_2
import com.naver.gfpsdk.internal.services.BaseCaller
import com.naver.gfpsdk.internal.services.Response
import com.naver.gfpsdk.internal.services.UnmarshallException
import com.naver.gfpsdk.internal.services.c_2
import java.io.ByteArrayInputStream
import java.io.FilterInputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

internal class HttpCaller(
    workQueue: q_2,
    private val request: HttpRequest,
    private val callback: HttpCallback?
) : q_2.a_2(workQueue, request) {

    @Throws(IOException::class)
    override fun b(): Any {
        var connection: HttpURLConnection? = null
        return try {
            connection = openConnectionFollowingRedirects(request.properties)
            parseResponse(connection, request.properties)
        } catch (e: Exception) {
            connection?.disconnect()
            throw e
        }
    }

    override fun c(exception: Exception) {
        callback?.apply {
            (this as BaseCaller.a.a).`this$1`.apply {
                `this$0`.setCallerState(3)
                `val$b`.onFailure(`this$0`, exception)
            }
        }
    }

    override fun d(result: Any) {
        val httpResponse = result as HttpResponse

        callback?.apply {
            (this as BaseCaller.a.a).`this$1`.apply {
                `this$0`.setCallerState(3)

                val statusCode = httpResponse.statusCode
                if (200 > statusCode || 399 < statusCode) {
                    `val$b`.onFailure(`this$0`, c_2(statusCode))
                    return
                }

                var response: Response?
                var exception: Exception? = null
                try {
                    response = `this$0`.convertToResponse(httpResponse)
                } catch (e: Exception) {
                    exception = UnmarshallException(e)
                    response = null
                }

                if (exception != null) {
                    `val$b`.onFailure(`this$0`, exception)
                } else if (response != null) {
                    `val$b`.onResponse(`this$0`, response)
                } else {
                    `val$b`.onFailure(`this$0`, UnmarshallException(NullPointerException("Response is null.")))
                }
            }
        }
    }

    @Throws(IOException::class)
    private fun parseResponse(connection: HttpURLConnection, requestProperties: HttpRequestProperties): HttpResponse {
        val code = connection.responseCode
        if (code == -1) throw IOException("")

        var headers: g_2 = g_2()
        connection.headerFields.forEach {
            val key = it.key
            val values = it.value

            if (key.isNullOrBlank()) return@forEach
            val value = values?.joinToString(", ") ?: ""
            headers.b(key, value)
        }

        // Responses without a body get an empty stream and release the connection right away
        val inputStream = if (
            204 == code ||
            304 == code ||
            200 > code ||
            Int.MAX_VALUE < code
        ) {
            connection.disconnect()
            ByteArrayInputStream(ByteArray(0))
        } else {
            ConnectionInputStream(connection)
        }

        val streamHttpResponse = StreamHttpResponse(request, code, headers, inputStream)
        return if (requestProperties.useStream) {
            streamHttpResponse
        } else {
            BufferedHttpResponse(streamHttpResponse)
        }
    }

    private class ConnectionInputStream(
        private val connection: HttpURLConnection
    ) : FilterInputStream(
        try {
            connection.inputStream
        } catch (e: IOException) {
            connection.errorStream ?: ByteArrayInputStream(ByteArray(0))
        }
    ) {
        override fun close() {
            super.close()
            connection.disconnect()
        }
    }

    companion object {
        @Throws(IOException::class)
        private fun openConnectionFollowingRedirects(requestProperties: HttpRequestProperties): HttpURLConnection {
            if (!requestProperties.allowCrossProtocolRedirects) return openConnection(requestProperties)

            var properties = requestProperties
            for (i in 0..20) {
                val conn = openConnection(properties)
                val responseCode = conn.responseCode

                if (
                    responseCode != 301 &&
                    responseCode != 302
                ) {
                    return conn
                }

                val location = conn.getHeaderField("Location")
                conn.disconnect()
                if (location.isNullOrBlank()) {
                    error("Redirect location is blank.")
                }

                val redirectUri = Uri.parse(location)
                properties = properties.copy(uri = redirectUri)
            }

            throw IOException("Too many redirects: 21.")
        }

        @Throws(IOException::class)
        private fun openConnection(requestProperties: HttpRequestProperties): HttpURLConnection {
            val conn = FirebasePerfUrlConnection.instrument(
                URL(requestProperties.uri.toString()).openConnection()
            ) as HttpURLConnection
            conn.connectTimeout = requestProperties.connectTimeoutMillis
            conn.readTimeout = requestProperties.readTimeoutMillis

            conn.doInput = true

            conn.instanceFollowRedirects = !requestProperties.allowCrossProtocolRedirects

            for ((key, value) in requestProperties.headers) {
                conn.addRequestProperty(key, value)
            }

            val httpMethod = requestProperties.method
            conn.requestMethod = httpMethod.name
            if (HttpMethod.POST == httpMethod) {
                requestProperties.body?.let { body ->
                    conn.doOutput = true
                    conn.outputStream?.use { it.write(body) }
                }
            }

            return conn
        }
    }
}
