/*
 * Loads a native ad's images and VAST documents asynchronously and reports one combined outcome
 * through a Callback. Properties supplies the requests, a converter from a fetched bitmap to an
 * Image, and the callback. Its asyncAssetCount seeds a counter that each image response
 * decrements. Image responses are stored by request tag. The success callback fires when a
 * decrement reaches zero, while the first failure reports an error instead. A loader instance
 * accepts only one load.
 */
package com.naver.gfpsdk.provider

import android.graphics.Bitmap
import androidx.annotation.Keep
import com.naver.gfpsdk.Image
import com.naver.gfpsdk.internal.EventReporter
import com.naver.gfpsdk.internal.GfpLogger
import com.naver.gfpsdk.internal.image.ImageCallback
import com.naver.gfpsdk.internal.image.ImageLoader
import com.naver.gfpsdk.internal.image.ImageRequest
import com.naver.gfpsdk.video.internal.vast.VastRequest
import com.naver.gfpsdk.video.internal.vast.VastResult
import concurrent.AsyncCounter
import java.util.concurrent.atomic.AtomicBoolean
import cydetix.VastLoadCallback
import cydetix.VastLoadTask
import cydetix.VastRequestQueue

@Keep
class NativeAssetLoader {

    @Keep
    data class Properties(
        val imageRequests: List<ImageRequest>?,
        val vastRequestsAndEventReporter: Pair<List<VastRequest>, EventReporter>? = null,
        val imageConverter: (Pair<ImageRequest, Bitmap>) -> Image,
        val callback: Callback
    ) {
        /**
         * Sum of the image and VAST request counts, with a missing list counting as zero; for 2
         * image requests and 1 VAST request it is 3, and load rejects a total of zero or less.
         */
        val asyncAssetCount = ((imageRequests?.size ?: 0) +
            (vastRequestsAndEventReporter?.first?.size ?: 0))
    }

    @Keep
    data class Result internal constructor(
        val imageResults: Map<String, Image>,
        val vastResults: Map<String, VastResult>
    ) {
        fun getImageResultByTag(tag: String): Image? {
            return imageResults[tag]
        }

        fun getVastResultByTag(tag: String): VastResult? {
            return vastResults[tag]
        }
    }

    @Keep
    interface Callback {
        fun onLoadSucceeded(result: Result)
        fun onLoadError(errorMessage: String)
    }

    /**
     * Flips to true on the first accepted load call so that later calls on the same instance are
     * ignored.
     */
    private val executed = AtomicBoolean(false)

    fun load(properties: Properties) {
        // This check runs before the executed flag is set, so a call with nothing to load reports
        // an error and leaves the loader usable for another call.
        if (properties.asyncAssetCount <= 0) {
            properties.callback.onLoadError("Async asset count is less than or equal to zero.")
            return
        }

        if (!executed.compareAndSet(false, true)) {
            GfpLogger.w(LOG_TAG, "Already executed.")
            return // Prevent double loading.
        }

        val imageLoadResult = mutableMapOf<String, Image>()
        val vastLoadResult = mutableMapOf<String, VastResult>()
        // The counter starts at the total asset count, and the Result it builds holds the same
        // maps that the callbacks below fill.
        val counter = object : AsyncCounter(properties.asyncAssetCount) {
            override fun reportError(errorMessage: String) {
                properties.callback.onLoadError(errorMessage)
            }

            override fun notifySucceeded() {
                properties.callback.onLoadSucceeded(Result(imageLoadResult, vastLoadResult))
            }
        }

        properties.imageRequests?.let {
            // An empty list is skipped without enqueuing anything.
            if (it.isEmpty()) return@let
            ImageLoader.enqueue(
                it,
                object : ImageCallback {
                    override fun onResponse(request: ImageRequest, response: Bitmap) {
                        // Responses that arrive after the counter is closed are dropped.
                        if (counter.isClosed) return
                        val tag = request.tag
                        // A request without a tag is not stored but still counts toward
                        // completion, so its image is absent from the Result.
                        if (tag != null) {
                            imageLoadResult.put(tag, properties.imageConverter(Pair(request, response)))
                        } else {
                            GfpLogger.w(LOG_TAG, "Tag of image request is null.")
                        }
                        // Only the response that takes remaining exactly to zero triggers success;
                        // with 3 assets, the third decrement does.
                        if (counter.remaining.decrementAndGet() == 0) counter.notifySucceeded()
                    }

                    override fun onFailure(request: ImageRequest, e: Exception) {
                        if (counter.isClosed) return
                        // A null exception message becomes an empty string.
                        val errorMessage = e.message.orEmpty()
                        // getAndSet(-1) marks the load as failed, and only a caller that saw a
                        // positive value reports. A second failure sees -1 and stays silent, and
                        // later decrements go to -2 and below, so they never reach zero.
                        if (counter.remaining.getAndSet(-1) > 0) counter.reportError(errorMessage)
                    }
                }
            )
        }

        // Each VAST request becomes a VastLoadTask that shares the one event reporter and
        // callback, and all tasks are enqueued together.
        properties.vastRequestsAndEventReporter?.let { (vastRequests, eventReporter) ->
            if (vastRequests.isEmpty()) return@let
            val vastCallback = object : VastLoadCallback {
            }
            VastRequestQueue.enqueueAll(
                vastRequests.map { vastRequest ->
                    VastLoadTask(VastRequestQueue, vastRequest, eventReporter, vastCallback)
                }
            )
        }
    }

    companion object {
        const val LOG_TAG = "NativeAssetLoader"

        /**
         * Static factory for Java callers; each call returns a fresh loader with its own one-shot
         * flag.
         */
        @JvmStatic
        fun create(): NativeAssetLoader {
            return NativeAssetLoader()
        }
    }
}
