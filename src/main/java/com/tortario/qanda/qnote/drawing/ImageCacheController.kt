/*
 * Builds and caches note bitmaps on two single-thread background dispatchers: a visible-area image
 * (a base bitmap with the provider's overlay drawn on top) and per-page whole images (a raw page
 * bitmap with the provider's page overlay drawn on top). Raw and composed page images sit in two
 * byte-sized LRU caches, and getters return null on a miss while scheduling the load or rebuild.
 * Everything except updateVisibleImage stays inert until the first visible image finishes and sets
 * hasVisibleImage. Each finished build is reported through onEvent as OnBitmapUpdated, with true
 * for the visible image and false for a whole page.
 */
package com.tortario.qanda.qnote.drawing

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import androidx.collection.LruCache
import com.tortario.qanda.core.graphics.withCanvas
import com.tortario.qanda.qnote.drawing.model.Image
import com.tortario.qanda.qnote.drawing.model.QNoteComponentEvent
import com.tortario.qanda.qnote.loader.DataLoader
import com.tortario.qanda.qnote.model.ViewInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.LinkedHashMap
import java.util.concurrent.Executors

internal class ImageCacheController(
    private val dataLoader: DataLoader,
    private val viewInfo: ViewInfo,
    private val dataProvider: DataProvider,
    private val onEvent: (QNoteComponentEvent) -> Unit
) {
    /**
     * Starting a new update cancels the previous job of the same kind, so only the latest request
     * of each kind runs to completion.
     */
    var visibleImageJob: Job? = null
    var wholeImageJob: Job? = null
    /**
     * The first image keeps the base bitmap. The second holds a copy of it with the overlay drawn
     * on top, and both use the same rects.
     */
    var visibleImagePair: Pair<Image, Image>? = null
    var hasVisibleImage: Boolean = false

    // visible image
    private val visibleDispatcher =
        VISIBLE_DISPATCHER

    // whole image
    val rawImageJobs = LinkedHashMap<Int, Job>()
    private val wholeDispatcher = WHOLE_DISPATCHER
    /**
     * A quarter of the max heap in bytes for each cache. With a 256 MB heap, each cache gets 64
     * MB, and the two together can hold 128 MB.
     */
    private val cacheSize = (Runtime.getRuntime().maxMemory() / 4).toInt()
    private val wholeRawImageCache = object : LruCache<Int, Image>(cacheSize) {
        override fun sizeOf(key: Int, value: Image): Int {
            return value.bitmap.byteCount
        }
    }
    private val wholeComposedImageCache = object : LruCache<Int, Image>(cacheSize) {
        override fun sizeOf(key: Int, value: Image): Int {
            return value.bitmap.byteCount
        }
    }

    fun updateVisibleImage(rect: RectF?, visibleOnly: Boolean, onFinish: () -> Unit) {
        visibleImageJob?.cancel()
        visibleImageJob = CoroutineScope(visibleDispatcher).launch {
            // Unless visibleOnly is set, waiting 100 ms lets a quick follow-up call cancel this
            // job before any bitmap work starts.
            if (!visibleOnly) delay(100)
            if (rect == null) return@launch

            val visibleImage = dataProvider.getImageForRect(rect)
            if (visibleImage == null) return@launch

            // With no stored visible image, the base is a white bitmap of the view size, paired
            // with page 0's size, which must exist.
            val prevImage = dataLoader.loadVisibleImage(RectF(viewInfo.visibleRectF)) ?: run {
                val bitmap = Bitmap.createBitmap(
                    viewInfo.getWidth(),
                    viewInfo.getHeight(),
                    Bitmap.Config.ARGB_8888
                )
                bitmap.withCanvas(EMPTY_CANVAS_DRAWER)
                val pageRectF =
                    dataLoader.getDocumentInfo().getPageSize(0)!!.run { RectF(this) }
                Image(bitmap, pageRectF, RectF(viewInfo.visibleRectF))
            }
            // A mutable copy takes the overlay, so the base bitmap kept in image1 is left
            // unchanged.
            val composedBitmap = prevImage.bitmap
                .copy(Bitmap.Config.ARGB_8888, true)
            composedBitmap.withCanvas {
                drawBitmap(visibleImage.bitmap, 0f, 0f, null)
            }

            val image1 = prevImage.run { Image(bitmap, pageRectF, projectionRectF) }
            val image2 = image1.run { Image(composedBitmap, pageRectF, projectionRectF) }
            visibleImagePair = Pair(image1, image2)
            onEvent(Event.OnBitmapUpdated(true))
            onFinish()
            hasVisibleImage = true
        }
    }

    fun updateWholeImage(pageIndex: Int) {
        wholeImageJob?.cancel()
        wholeImageJob = CoroutineScope(wholeDispatcher).launch {
            // Waiting for an in-flight raw load lets getRawImage hit the cache. If nothing is
            // loading and the cache misses, getRawImage starts a load and returns null, which ends
            // this job.
            rawImageJobs[pageIndex]?.join()
            val rawImage = getRawImage(pageIndex) ?: return@launch
            val composedImage = dataProvider.getPageImage(pageIndex) ?: return@launch
            // The overlay is alpha-blended onto an RGB_565 base, so the stored result has no alpha
            // channel.
            val composedBitmap = rawImage.bitmap
                .copy(Bitmap.Config.RGB_565, true)
            val composedPart = composedImage.bitmap
                .copy(Bitmap.Config.ARGB_8888, true) ?: return@launch
            composedBitmap.withCanvas {
                drawBitmap(composedPart, 0f, 0f, null)
            }

            wholeComposedImageCache
                .put(pageIndex, Image(composedBitmap, rawImage.pageRectF, rawImage.pageRectF))

            onEvent(Event.OnBitmapUpdated(false))
        }
    }

    fun updateVisibleRect(
        pageIndex: Int,
        rect: RectF?,
        visibleOnly: Boolean = false,
        onFinish: () -> Unit = NO_OP_FINISH
    ) {
        if (!hasVisibleImage) return

        updateWholeImage(pageIndex)
        updateVisibleImage(rect, visibleOnly, onFinish)
    }

    fun getComposedImage(index: Int): Image? {
        if (!hasVisibleImage) return null

        return runCatching {
            // A miss schedules a rebuild and returns null. runCatching also turns any exception
            // into null.
            wholeComposedImageCache[index] ?: run {
                updateWholeImage(index)
                null
            }
        }.getOrNull()
    }

    fun getRawImage(index: Int): Image? {
        if (!hasVisibleImage) return null

        return runCatching {
            wholeRawImageCache[index] ?: run {
                // rawImageJobs keeps one load per page. Its entry is removed whether or not the
                // load returns a bitmap, so a failed page is retried on the next call.
                if (rawImageJobs[index] == null) {
                    rawImageJobs[index] = CoroutineScope(wholeDispatcher).launch {
                        val bitmap = dataLoader.loadPageImage(index)
                        if (bitmap == null) {
                            rawImageJobs.remove(index)
                            return@launch
                        }
                        wholeRawImageCache.put(index, bitmap)
                        rawImageJobs.remove(index)
                        // Only when the loaded index equals the provider's page count is the
                        // visible rect refreshed, using the page rect that contains it.
                        if (index == dataProvider.getPageCount()) {
                            val pageRect =
                                dataLoader.getDocumentInfo()
                                    .getPageRectFor(viewInfo.visibleRectF)?.let { RectF(it) }

                            updateVisibleRect(index, pageRect)
                        }
                    }
                }
                null
            }
        }.getOrNull()
    }

    fun clearCache() {
        // The first bitmap is the one loaded from dataLoader or the white base, so recycling it
        // also affects that image.
        visibleImagePair?.first?.bitmap?.recycle()
        visibleImagePair?.second?.bitmap?.recycle()
        visibleImagePair = null
        wholeRawImageCache.evictAll()
        wholeComposedImageCache.evictAll()
    }

    interface DataProvider {
        fun getImageForRect(rect: RectF): Image?
        fun getPageImage(index: Int): Image?
        fun getPageCount(): Int
    }

    sealed class Event : QNoteComponentEvent {
        data class OnBitmapUpdated(val visibleOnly: Boolean) : Event()
    }

    private companion object {
        private val EMPTY_CANVAS_DRAWER: Canvas.() -> Unit = { drawColor(Color.WHITE) }
        private val NO_OP_FINISH = {}
        /**
         * Because these dispatchers live in the companion, every controller shares the same two
         * threads, and jobs of one kind run one at a time across all instances.
         */
        private val VISIBLE_DISPATCHER =
            Executors.newSingleThreadExecutor().asCoroutineDispatcher()
        private val WHOLE_DISPATCHER = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    }
}
