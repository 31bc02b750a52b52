/*
 * Turns picked images into page stickers and serves their drawables and page thumbnails, leaving
 * bookkeeping to a StickerCacheUtil built from the same inputs. createSticker decodes at reduced
 * resolution and checks page memory and storage. It then returns the sticker at once while
 * background jobs write the file and cache the bitmap. Loads and thumbnail builds are recorded in
 * the cache's job maps, so repeated calls do not pile up duplicate work.
 */
package com.tortario.qanda.schoolexam.drawing.view.sticker.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.net.Uri
import com.tortario.qanda.schoolexam.R
import com.tortario.qanda.schoolexam.drawing.view.sticker.type.DrawableSticker
import com.tortario.qanda.schoolexam.exception.ExceptionHandler
import com.tortario.qanda.schoolexam.exception.NotEnoughMemoryException
import com.tortario.qanda.schoolexam.exception.NotEnoughStorageException
import com.tortario.qanda.schoolexam.pdf.document.DocumentInfo
import com.tortario.qanda.schoolexam.pdf.document.ViewInfo
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class StickerBitmapUtil(val context: Context, val infoProvider: ViewInfo, val documentInfo: DocumentInfo, onUpdate: () -> Unit) {
    val cacheUtil = StickerCacheUtil(context, infoProvider, documentInfo, onUpdate)
    /**
     * Holds only the most recent file-writing job; each createSticker call that decodes a bitmap
     * replaces it.
     */
    var saveJob: Job? = null

    // Doubles the sample size until the decoded pixel count is within 90% of the view's pixel count.
    fun calculateSampleSize(options: BitmapFactory.Options): Int {
        var sampleSize = 1
        val bitmapMax = infoProvider.width * infoProvider.height * 0.9f
        // For a 1000 by 2000 view the limit is 1,800,000 pixels. A 4000 by 3000 image gives
        // 12,000,000 at size 1, 3,000,000 at 2 and 750,000 at 4, so 4 is returned. The quotients
        // use integer division.
        while (options.outHeight / sampleSize * (options.outWidth / sampleSize) > bitmapMax) {
            sampleSize *= 2
        }
        return sampleSize
    }

    fun decodeBitmap(file: File): Bitmap? {
        val options = BitmapFactory.Options()
        // The first pass reads only the dimensions. The stream is opened again below because this
        // pass consumes it.
        options.inJustDecodeBounds = true
        FileInputStream(file).use { BitmapFactory.decodeStream(it, null, options) }

        options.inSampleSize = calculateSampleSize(options)

        options.inJustDecodeBounds = false
        options.inPreferredConfig = Bitmap.Config.RGB_565
        return FileInputStream(file).use { BitmapFactory.decodeStream(it, null, options) }
    }

    fun createSticker(uri: Uri, pageIndex: Int): DrawableSticker? {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }

        options.inSampleSize = calculateSampleSize(options)

        options.inJustDecodeBounds = false
        options.inPreferredConfig = Bitmap.Config.RGB_565

        val bitmap = context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
        // Both checks run before any file is created, so a rejected image leaves nothing on disk;
        // a null bitmap counts as zero bytes.
        if (!cacheUtil.canAddToPage(pageIndex, bitmap?.byteCount ?: 0)) {
            throw NotEnoughMemoryException()
        }

        val bitmapSize = bitmap?.byteCount?.toLong() ?: 0L
        if (!StorageUtil.hasEnoughStorage(bitmapSize, context)) {
            throw NotEnoughStorageException()
        }

        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        // The random UUID keeps names distinct when several images arrive within the same second.
        val fileName = "IMG_${timeStamp}_${UUID.randomUUID()}.jpg"
        val storageDir = File(context.cacheDir, "drawing_img")
        if (!storageDir.exists()) {
            storageDir.mkdirs()
        }

        val file = File(storageDir, fileName)
        file.createNewFile()

        return if (bitmap != null) {
            // The path is fixed before the write starts, so the returned sticker can refer to a
            // file that is still empty.
            val path = Uri.fromFile(file).path ?: ""
            saveJob = CoroutineScope(Dispatchers.IO).launch {
                try {
                    val out = FileOutputStream(file)
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                    out.close()

                    Uri.fromFile(file).path
                } catch (e: Exception) {
                    ExceptionHandler.handleException(e)
                }
            }
            // Neither this job nor the file write is awaited; the sticker is returned as soon as
            // both are launched.
            val stickerJob = CoroutineScope(cacheUtil.dispatcher).launch {
                cacheUtil.cacheSticker(path, bitmap, pageIndex)
            }
            cacheUtil.stickers.add(stickerJob)
            DrawableSticker(bitmap.width, bitmap.height, path, pageIndex)
        } else {
            null
        }
    }

    /**
     * Returns the cached drawable, or null on a miss. A miss starts a background load from file
     * only if no load for that key is already recorded in pendingStickers.
     */
    fun getCachedDrawable(pageIndex: Int, key: String): Drawable? {
        val cache = cacheUtil.stickerCache[key]
        if (cache == null) {
            if (cacheUtil.pendingStickers[key] == null) {
                // The job is started lazily so it is stored in pendingStickers before its body can
                // run.
                val job = CoroutineScope(cacheUtil.dispatcher).launch(start = CoroutineStart.LAZY) {
                    cacheUtil.cacheFromFile(key, pageIndex)
                }
                cacheUtil.pendingStickers[key] = job
                job.start()
            }
        }
        return cache
    }

    fun refreshPageThumbnail(pageIndex: Int, stickers: ArrayList<DrawableSticker>) {
        // Decodes each sticker image from its path and falls back to the error icon resource when
        // the file cannot be read.
        val getBitmap: (String) -> Bitmap? = {
            try {
                decodeBitmap(File(it))
            } catch (error: IOException) {
                BitmapFactory.decodeResource(context.resources, R.drawable.img_icon_error)
            }
        }

        // Only one thumbnail job per page is kept; the earlier one is cancelled before the new one
        // is recorded.
        cacheUtil.pendingThumbnails[pageIndex]?.let {
            it.cancel()
            cacheUtil.pendingThumbnails.remove(pageIndex)
        }
        val job = CoroutineScope(cacheUtil.dispatcher).launch {
            cacheUtil.makePageThumbnail(pageIndex, stickers, getBitmap)
        }

        cacheUtil.pendingThumbnails[pageIndex] = job
    }

    companion object {
        /**
         * Shared fill for placeholder rectangles, used by DrawableSticker.draw when no drawable is
         * given.
         */
        val backgroundPaint: Paint = Paint().apply {
            style = Paint.Style.FILL_AND_STROKE
            color = Color.parseColor("#f4f4f4")
        }
    }
}
