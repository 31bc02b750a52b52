/*
 * Renders review-note pages, each a vertical stack of remote images, into bitmaps for a QNote
 * view. loadPageImage fetches each image URL through a disk cache keyed by its SHA-256 hex, draws
 * the downsampled images top to bottom, and records where each one landed in pageRects.
 * loadVisibleImage reads those rectangles to decode only the on-screen part of each cached file at
 * the current zoom. So a page must go through loadPageImage before loadVisibleImage can return
 * anything for it.
 */
package com.tortario.qanda.qnote.loader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapRegionDecoder
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import com.bumptech.glide.disklrucache.DiskLruCache
import com.tortario.qanda.baseapp.util.dpToPx
import com.tortario.qanda.baseapp.util.sha256Hex
import com.tortario.qanda.core.graphics.dipIntToPx
import com.tortario.qanda.qnote.drawing.model.Image
import com.tortario.qanda.qnote.drawing.view.q_note.QNote
import com.tortario.qanda.qnote.model.DocumentInfo
import com.tortario.qanda.qnote.model.ReviewNoteDataModel
import com.tortario.qanda.qnote.model.ViewInfo
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class ReviewNoteLoader(
    private val context: Context,
    private val list: List<ReviewNoteDataModel>,
    viewInfo: QNote
) :
    DataLoader {
    private val documentInfo = ReviewNoteInfo(context, list, viewInfo)
    override fun getDocumentInfo(): DocumentInfo = documentInfo
    private val viewInfo: ViewInfo = viewInfo
    private val horizontalPadding = dipIntToPx(16)
    private val verticalPadding = dipIntToPx(16)
    private val pageWidth = dipIntToPx(350)
    private val pageSpacing = dipIntToPx(8)
    private val mutex = Mutex()

    /**
     * Page number to (image index to image bounds); filled only by loadPageImage and read by
     * loadVisibleImage.
     */
    private val pageRects = mutableMapOf<Int, MutableMap<Int, Rect>>()

    private val cacheDir = File(context.cacheDir, "single_problem")
    /**
     * One value per key, with a size limit of Long.MAX_VALUE; value 0 of a key is the file
     * "<key>.0" inside cacheDir.
     */
    private val diskCache = DiskLruCache.open(cacheDir, 1, 1, Long.MAX_VALUE)
    private val paint = Paint(Paint.FILTER_BITMAP_FLAG)

    /**
     * Draws the visible part of a single page into a bitmap the size of the view. Returns null if
     * the view has zero size or the page has no recorded image bounds yet.
     */
    override fun loadVisibleImage(visibleRectF: RectF): Image? {
        // Only the last page touched by the visible rect is drawn, even when the rect spans two
        // pages.
        val pageNumber = documentInfo.getPageRange(visibleRectF).endInclusive

        val pageRect = documentInfo.getPageSize(pageNumber) ?: return null
        val pageRectF = RectF(pageRect)

        val width = viewInfo.getWidth()
        val height = viewInfo.getHeight()
        if (width == 0 || height == 0) return null

        val bitmap =
            Bitmap.createBitmap(width, height, PdfLoader.VISIBLE_BITMAP_QUALITY)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)

        val pageImageRects = pageRects[pageNumber] ?: return null

        pageImageRects.toList().forEach { (imageIndex, imageRect) ->
            val intersectRectF = RectF()
            // Clips the image's bounds to the visible rect, in document coordinates.
            intersectRectF.setIntersect(visibleRectF, RectF(imageRect))

            val cacheFile = getCacheFile(list[pageNumber].imageUris[imageIndex]) ?: return@forEach
            val decoder = BitmapRegionDecoder.newInstance(
                cacheFile.absolutePath,
                false
            ) ?: return@forEach

            // Maps document units to pixels of the cached file. For example, a 1000 px wide file
            // laid out in a 500-unit rect gives scaleX 2, so an intersection starting 50 units
            // into the rect starts decoding at pixel 100.
            val scaleX = decoder.width.toFloat() / imageRect.width()
            val scaleY = decoder.height.toFloat() / imageRect.height()
            val region = Rect(
                ((intersectRectF.left - imageRect.left) * scaleX).toInt(),
                ((intersectRectF.top - imageRect.top) * scaleY).toInt(),
                ((intersectRectF.right - imageRect.left) * scaleX).toInt(),
                ((intersectRectF.bottom - imageRect.top) * scaleY).toInt()
            )
            // An image outside the visible rect yields a zero-width region; it is skipped after
            // the decoder is released.
            if (region.width() == 0) {
                decoder.recycle()
                return@forEach
            }

            val regionBitmap = decoder.decodeRegion(region, null)
            decoder.recycle()
            // Places the decoded region at its offset from the visible rect's top-left, scaled by
            // zoom into view pixels.
            val boundRect = Rect(
                ((intersectRectF.left - visibleRectF.left) * viewInfo.zoom).toInt(),
                ((intersectRectF.top - visibleRectF.top) * viewInfo.zoom).toInt(),
                ((intersectRectF.left - visibleRectF.left + intersectRectF.width()) * viewInfo.zoom).toInt(),
                ((intersectRectF.top - visibleRectF.top + intersectRectF.height()) * viewInfo.zoom).toInt()
            )

            canvas.drawBitmap(regionBitmap, null, boundRect, paint)
        }

        return Image(
            bitmap,
            pageRectF,
            visibleRectF
        )
    }

    /**
     * Renders a whole page at its page size and, as a side effect, records each image's bounds for
     * loadVisibleImage. A missing or undecodable image makes the whole page return null, leaving
     * any bounds already recorded for earlier images.
     */
    override suspend fun loadPageImage(pageNumber: Int): Image? {
        val pageRect = documentInfo.getPageSize(pageNumber) ?: return null
        val bitmap = Bitmap.createBitmap(
            pageRect.width(),
            pageRect.height(),
            Bitmap.Config.RGB_565
        )
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)

        // Converts layout sizes into page pixels. For example, a 700 px wide page whose model
        // width converts to 350 px gives scale 2, so every padding, spacing and width below is
        // doubled.
        val scale = pageRect.width().toFloat() / dpToPx(list[pageNumber].pageSize.width)
        var currentImageBottom = (verticalPadding * scale).toInt()
        val imageFileMap = mutableMapOf<String, File?>()

        // Starts every URL fetch at once on the IO dispatcher and waits for all of them before
        // drawing. The mutex in getCacheFileSync still runs the cache lookups one after another.
        withContext(Dispatchers.IO) {
            list[pageNumber].imageUris.map {
                async { Pair(it, getCacheFileSync(it)) }
            }.forEach {
                val pair = it.await()
                imageFileMap[pair.first] = pair.second
            }
        }

        list[pageNumber].imageUris.forEachIndexed { imageIndex, imageUri ->
            val cacheFile = imageFileMap[imageUri] ?: return null
            val image = loadDownsampledBitmap(cacheFile) ?: return null
            if (image.width == 0 || image.height == 0) return null

            // Spacing goes between images, not above the first one, which sits below the top
            // padding.
            currentImageBottom += if (imageIndex == 0) 0 else (pageSpacing * scale).toInt()

            val imageRatio = image.height.toFloat() / image.width
            val scaledImageRect = Rect().apply {
                left = (horizontalPadding * scale).toInt()
                top = currentImageBottom
                right = left + (pageWidth * scale).toInt()
                // Height keeps the source aspect ratio at the fixed layout width.
                bottom = top + (pageWidth * imageRatio * scale).toInt()
            }
            // Only the horizontal edges are shifted by the page's left edge; the vertical edges
            // stay as drawn on this page's bitmap.
            val scaledImageRectForPageRect = Rect(
                scaledImageRect.left + pageRect.left,
                scaledImageRect.top,
                scaledImageRect.right + pageRect.left,
                scaledImageRect.bottom
            )

            pageRects[pageNumber]?.apply {
                put(imageIndex, scaledImageRectForPageRect)
            } ?: run {
                pageRects[pageNumber] = mutableMapOf(imageIndex to scaledImageRectForPageRect)
            }

            canvas.drawBitmap(image, null, scaledImageRect, paint)
            currentImageBottom = scaledImageRect.bottom
        }

        return Image(
            bitmap,
            RectF(pageRect),
            RectF(pageRect)
        )
    }

    /**
     * Decodes a file at a power-of-two sample size so its pixel count is at most the view's area;
     * returns null if the file is absent.
     */
    private fun loadDownsampledBitmap(file: File): Bitmap? {
        if (!file.exists()) return null

        val inJustDecodeBound = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        FileInputStream(file).use {
            BitmapFactory.decodeStream(
                it,
                null,
                inJustDecodeBound
            )
        }

        val options = BitmapFactory.Options()

        val maxBitmapSize =
            viewInfo.getWidth() * viewInfo.getHeight()

        options.inSampleSize = 1
        // For example, a 4000×3000 image with a 1080×1920 view (2,073,600 px) tries size 2
        // (3,000,000 px, too many) and settles on 4 (750,000 px).
        while ((inJustDecodeBound.outHeight / options.inSampleSize) * (inJustDecodeBound.outWidth / options.inSampleSize) > maxBitmapSize) {
            options.inSampleSize *= 2
        }
        options.inJustDecodeBounds = false
        options.inPreferredConfig = Bitmap.Config.ARGB_8888

        return FileInputStream(file).use { BitmapFactory.decodeStream(it, null, options) }
    }

    /**
     * Moves the blocking lookup or download onto the IO dispatcher and holds the mutex so only one
     * caller touches the disk cache at a time.
     */
    private suspend fun getCacheFileSync(imageUrl: String): File? {
        return withContext(Dispatchers.IO) {
            mutex.withLock {
                getCacheFile(imageUrl)
            }
        }
    }

    /**
     * Returns the cached file for a URL, downloading it on a miss. The file is written as a
     * lossless PNG re-encoding of the decoded image, not the original bytes. Returns null if the
     * download or decode fails or no editor is available for the key.
     */
    private fun getCacheFile(imageUrl: String): File? {
        val imageUrlHash = imageUrl.sha256Hex()
        val encodedImageUrl = "$imageUrlHash.0"

        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
        }

        val cacheFile = diskCache.get(imageUrlHash)
        if (cacheFile != null) {
            // Rebuilds the path of value 0 by hand from the same hash, rather than taking it from
            // the cache entry.
            return File(cacheDir, encodedImageUrl)
        }

        val bitmapRaw = try {
            URL(imageUrl).openConnection().inputStream.use { inputStream ->
                BitmapFactory.decodeStream(inputStream)
            }
        } catch (e: Exception) {
            timber.log.Timber.e(e)
            null
        }

        bitmapRaw?.let {
            val diskCacheEditor = diskCache.edit(imageUrlHash)
            diskCacheEditor?.apply {
                FileOutputStream(getFile(0)).use {
                    bitmapRaw.compress(Bitmap.CompressFormat.PNG, 100, it)
                }
                commit()

                return File(cacheDir, encodedImageUrl)
            }
        }
        return null
    }

    companion object {
        private const val defaultIndex = 0
    }
}
