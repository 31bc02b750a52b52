/*
 * Downloads an image over HTTP or HTTPS, decodes it to a Bitmap and stores it in the shared memory
 * cache, as a work item tied to a queue and an image request. The work method rejects other
 * schemes and main-thread calls, sends a streaming GET, accepts statuses 200 to 399, decodes the
 * body, sets the bitmap's density and caches it under the request key. The two remaining methods
 * pass a Bitmap result or an exception to the callback, and do nothing when no callback was given.
 */
package app.imageloader

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.network.HttpExecutor
import app.network.StreamHttpResponse
import com.naver.gfpsdk.internal.image.ImageCallback
import com.naver.gfpsdk.internal.image.ImageLoader
import com.naver.gfpsdk.internal.image.ImageRequest
import com.naver.gfpsdk.internal.network.HttpMethod
import com.naver.gfpsdk.internal.network.HttpRequest
import com.naver.gfpsdk.internal.network.HttpRequestProperties
import com.naver.gfpsdk.internal.q_2
import com.naver.gfpsdk.internal.util.Validate
import fetch.FetchResult
import java.io.IOException

class ImageDecodeTask(
    workQueue: q_2,
    val request: ImageRequest,
    val callback: ImageCallback?
) : q_2.a_2(workQueue, request) {
    @Throws(Exception::class)
    override fun b(): Bitmap {
        val scheme = request.uri.scheme
        // The comparison ignores case, so "HTTPS" passes, while a file, content or null scheme
        // throws before any network work.
        if (!"http".equals(scheme, ignoreCase = true) && !"https".equals(scheme, ignoreCase = true)) {
            throw IllegalStateException("Illegal scheme.")
        }
        Validate.checkNotMainThread()
        val uri = request.uri
        val httpRequest = HttpRequest(
            HttpRequestProperties.Builder()
                .method(HttpMethod.GET)
                .uri(uri)
                .allowCrossProtocolRedirects(true)
                .useStream(true)
                .build()
        )
        val response = HttpExecutor.execute(httpRequest)
        val statusCode = response.statusCode
        // Redirect and not-modified statuses pass, for example 304, while 404 or 500 throws.
        if (statusCode < 200 || statusCode > 399) {
            throw IllegalStateException("Http request is failure.")
        }
        if (response !is StreamHttpResponse) {
            throw IllegalStateException("Illegal response type.")
        }

        val fetchResult = FetchResult(response.body)
        // use closes the stream even when decoding throws; an OutOfMemoryError is rethrown as an
        // IOException, and a null bitmap from BitmapFactory also becomes an IOException.
        val bitmap = fetchResult.inputStream.use { stream ->
            try {
                BitmapFactory.decodeStream(stream, null, null)
            } catch (error: OutOfMemoryError) {
                throw IOException("Failed to decode bitmap.", error)
            }
        } ?: throw IOException("Failed to decode bitmap. bitmap is null.")
        // Density is 160 times the request's factor, truncated toward zero: a factor of 2.0 gives
        // 320, and 1.33 gives 212.
        bitmap.density = (160 * request.densityFactor).toInt()
        // The cache is a shared object, so writes are serialized by locking on the cache itself.
        synchronized(ImageLoader.memoryCache) { ImageLoader.memoryCache.put(request.key, bitmap) }
        return bitmap
    }

    override fun d(result: Any?) {
        // The cast runs before the null check, so a non-Bitmap result throws even when there is no
        // callback.
        val bitmap = result as Bitmap
        if (callback != null) {
            callback!!.onResponse(request, bitmap)
        }
    }

    override fun c(error: Exception) {
        callback?.onFailure(request, error)
    }
}
