/*
 * Holds a response whose body is a live InputStream that can be read only once. readBody refuses
 * the main thread, copies everything into a byte array and closes the stream. A second call
 * therefore reads from a closed stream. Data-class equality compares the stream by reference.
 */
package app.network

import com.naver.gfpsdk.internal.network.HttpRequest
import com.naver.gfpsdk.internal.network.g_2
import com.naver.gfpsdk.internal.util.Validate
import util.ParcelUtil
import java.io.ByteArrayOutputStream
import java.io.InputStream
import kotlin.math.max

data class StreamHttpResponse(
    val request: HttpRequest,
    private val statusCode: Int,
    private val headers: g_2,
    private val body: InputStream
) : HttpResponse() {

    override fun getStatusCode(): Int = statusCode

    override fun getHeaders(): g_2 = headers

    override fun readBody(): ByteArray {
        Validate.checkNotMainThread()
        return body.use {
            // available() only estimates the size, so it sets the starting capacity with
            // DEFAULT_BUFFER_SIZE (8192) as a floor. For example, 100 available gives 8192, and
            // 20000 gives 20000.
            val output = ByteArrayOutputStream(max(DEFAULT_BUFFER_SIZE, it.available()))
            ParcelUtil.copyStream(it, output)
            output.toByteArray()
        }
    }

    override fun close() = body.close()

    override fun toString(): String =
        "AsyncHttpResponse(request=$request, statusCode=$statusCode, headers=$headers, body=$body)"
}
