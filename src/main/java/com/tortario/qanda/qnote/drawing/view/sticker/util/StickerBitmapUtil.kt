/*
 * Decodes images into downsampled bitmaps, turns a picked image into a DrawableSticker and hands
 * bitmaps to StickerCacheUtil. A new sticker is checked first against cache capacity and then
 * against free storage. It is then written to a temp file on the IO dispatcher while caching runs
 * in the cache util's scope. A cache miss starts one file load per key, and a page thumbnail job
 * replaces any earlier job for the same page; these jobs are recorded in the cache util's
 * collections.
 */
package com.tortario.qanda.qnote.drawing.view.sticker.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.net.Uri

import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.qnote.R
import com.tortario.qanda.qnote.drawing.view.sticker.type.DrawableSticker
import com.tortario.qanda.qnote.model.DocumentInfo
import com.tortario.qanda.qnote.model.ViewInfo
import com.tortario.qanda.qnote.model.exception.NotEnoughMemoryException
import com.tortario.qanda.qnote.model.exception.NotEnoughStorageException

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

import timber.log.Timber

class StickerBitmapUtil(
    val context: Context,
    private val infoProvider: ViewInfo,
    val documentInfo: DocumentInfo,
    onLoaded: () -> Unit
) {
    /**
     * Holds only the most recent save job; each new sticker replaces it.
     */
    var saveJob: Job? = null
    val cacheUtil: StickerCacheUtil = StickerCacheUtil(context, infoProvider, documentInfo, onLoaded)

    /**
     * Doubles the sample size until the downsampled pixel count is at most 90% of the view area.
     * For a 1000 by 1000 view (limit 900000) and a 4000 by 3000 image, 1 gives 12000000, 2 gives
     * 3000000 and 4 gives 750000, so 4 is returned.
     */
    private fun calculateSampleSize(options: BitmapFactory.Options): Int {
        val size = (infoProvider.getHeight() * infoProvider.getWidth()) * 0.9f
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1
        while (width / inSampleSize * (height / inSampleSize) > size) {
            inSampleSize *= 2
        }
        return inSampleSize
    }

    /**
     * The first pass reads only the dimensions and the second decodes with the computed sample
     * size; the stream is reopened because the first pass consumes it. RGB_565 uses two bytes per
     * pixel and drops alpha.
     */
    fun decodeFile(file: File): Bitmap? {
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }

        file.inputStream().use { BitmapFactory.decodeStream(it, null, options) }
        options.inSampleSize = calculateSampleSize(options)
        options.inJustDecodeBounds = false
        options.inPreferredConfig = Bitmap.Config.RGB_565
        return file.inputStream().use { BitmapFactory.decodeStream(it, null, options) }
    }

    fun createStickerFromUri(uri: Uri, cacheId: Int): DrawableSticker? {
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        context.contentResolver.openInputStream(uri).use { BitmapFactory.decodeStream(it, null, options) }
        options.inSampleSize = calculateSampleSize(options)
        options.inJustDecodeBounds = false
        options.inPreferredConfig = Bitmap.Config.RGB_565
        val bitmap = context.contentResolver.openInputStream(uri).use {
            BitmapFactory.decodeStream(it, null, options)
        }

        // A failed decode is checked as zero bytes.
        if (cacheUtil.canAddToCache(cacheId, bitmap?.byteCount ?: 0).not()) {
            throw NotEnoughMemoryException()
        }

        // execute below block only if canAddToCache() is true

        val availableBytes = bitmap?.byteCount?.toLong() ?: 0L
        // Needs room for the bitmap's uncompressed byte count.
        if (StorageUtil.hasEnoughStorage(availableBytes, context).not()) {
            throw NotEnoughStorageException()
        }

        val date = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val fileName = "IMG_${date}.jpg"
        val dir = File(context.cacheDir, "drawing_img")
        if (dir.exists().not()) {
            dir.mkdirs()
        }
        // createTempFile adds a unique part between prefix and suffix, so stickers made in the
        // same second get different files.
        val file = File.createTempFile(fileName.removeSuffix(".jpg") + "_", ".jpg", dir)

        if (bitmap != null) {
            val stickerPath = Uri.fromFile(file).path ?: ""
            // Write errors are only logged, and the sticker is returned without waiting for the
            // write.
            saveJob = CoroutineScope(Dispatchers.IO).launchCoroutine {
                try {
                    file.outputStream().use {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
                    }
                } catch (e: Throwable) {
                    Timber.e(e)
                }
            }

            val stickerCacheJob = CoroutineScope(cacheUtil.scope).launchCoroutine {
                cacheUtil.cacheSticker(stickerPath, bitmap, cacheId)
            }

            cacheUtil.jobs.add(stickerCacheJob)

            // Sized to the decoded, possibly downsampled bitmap rather than to the source image.
            return DrawableSticker(bitmap.width, bitmap.height, stickerPath, cacheId)
        }

        return null
    }

    /**
     * Returns the cached drawable or null; on a miss with no pending load, a load from the file is
     * started and null is still returned.
     */
    fun getCachedDrawable(cacheId: Int, key: String): Drawable? {
        return (cacheUtil.stickerCache[key] as Drawable?).also {
            if (it == null && cacheUtil.pendingFiles[key] == null) {
                // Starting lazily lets the job be stored in pendingFiles before it runs, so a
                // repeat call for the same key does not launch a second load.
                CoroutineScope(cacheUtil.scope).launchCoroutine(start = CoroutineStart.LAZY) {
                    cacheUtil.cacheFromFile(key, cacheId)
                }.also {
                    cacheUtil.pendingFiles.put(key, it)
                    it.start()
                }
            }
        }
    }

    fun refreshPageSticker(pageIndex: Int, stickers: ArrayList<DrawableSticker>) {
        // An unreadable file yields the crash image instead.
        fun getBitmap(filePath: String) = try {
            decodeFile(File(filePath))
        } catch (e: IOException) {
            BitmapFactory.decodeResource(context.resources, R.drawable.ic_toolkit_crash_image)
        }

        // Cancels and forgets any earlier thumbnail job for this page, so that only the latest
        // sticker list is rendered.
        cacheUtil.pendingPages[pageIndex]?.run {
            cancel()
            cacheUtil.pendingPages.remove(pageIndex)
        }

        CoroutineScope(cacheUtil.scope).launchCoroutine {
            cacheUtil.makePageThumbnail(pageIndex, stickers, ::getBitmap)
        }.also { cacheUtil.pendingPages.put(pageIndex, it) }
    }

    companion object {
        /**
         * Shared by every DrawableSticker that is drawn without a drawable.
         */
        val backgroundPaint = Paint().apply {
            style = Paint.Style.FILL_AND_STROKE
            color = Color.parseColor("#f4f4f4")
        }
    }
}
