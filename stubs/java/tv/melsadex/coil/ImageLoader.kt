// Stand-in for the image loader shaded into the Melsadex SDK (tv.melsadex.coil, a copy of Coil
// inside the SDK, not served by Maven). No image is fetched here: every request ends in an
// ErrorResult.
package tv.melsadex.coil

import android.content.Context
import tv.melsadex.coil.request.ErrorResult
import tv.melsadex.coil.request.ImageRequest
import tv.melsadex.coil.request.ImageResult

class ImageLoader internal constructor() {
    suspend fun execute(request: ImageRequest): ImageResult =
        ErrorResult(IllegalStateException("no image is fetched for ${request.data}"))
}

private val sharedImageLoader = ImageLoader()

val Context.imageLoader: ImageLoader
    get() = sharedImageLoader
