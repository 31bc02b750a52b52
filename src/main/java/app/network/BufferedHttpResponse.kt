/*
 * Copies a StreamHttpResponse into memory when it is built: the request, status, headers and body
 * bytes are all captured up front. The body can then be read any number of times and compared by
 * value.
 */
package app.network

import com.naver.gfpsdk.internal.network.g_2
import java.util.Arrays

class BufferedHttpResponse(response: StreamHttpResponse) : HttpResponse() {

    private val request = response.request
    private val statusCode = response.getStatusCode()
    private val headers = response.getHeaders()
    /**
     * Reading here drains the source stream and closes it, so the wrapped response cannot be read
     * again. Construction must also run off the main thread, because readBody checks for that.
     */
    private val body = response.readBody()

    override fun getStatusCode(): Int = statusCode

    override fun getHeaders(): g_2 = headers

    override fun readBody(): ByteArray = body

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as BufferedHttpResponse
        if (request != other.request) return false
        if (statusCode != other.statusCode) return false
        if (headers != other.headers) return false
        // Arrays.equals compares the bytes themselves, because ByteArray equality is only by
        // reference, and hashCode uses Arrays.hashCode to match.
        if (!Arrays.equals(body, other.body)) return false
        return true
    }

    override fun hashCode(): Int {
        var result = request.hashCode()
        result = 31 * result + statusCode
        result = 31 * result + headers.hashCode()
        result = 31 * result + Arrays.hashCode(body)
        return result
    }

    override fun toString(): String =
        "BufferedHttpResponse(request=$request, statusCode=$statusCode, headers=$headers, body=${Arrays.toString(body)})"

    /**
     * There is nothing to release, because the source stream was already closed when the body was
     * read.
     */
    override fun close() {
        // Don't need to close anything here
    }
}
