/*
 * Keeps decoded sticker drawables and cropped page captures in two LRU caches sized in bytes, and
 * records per page a list of path-to-size entries. Stickers arrive by file decode, as a ready
 * bitmap, or while a page capture is drawn. canAddToCache sums a page's entries against
 * cacheLimit. Both loaders end by calling onLoaded and removing their key from the matching
 * pending map.
 */
package com.tortario.qanda.qnote.drawing.view.sticker.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.collection.LruCache
import androidx.core.content.ContextCompat
import com.tortario.qanda.qnote.drawing.view.sticker.type.DrawableSticker
import com.tortario.qanda.qnote.model.DocumentInfo
import com.tortario.qanda.qnote.model.ViewInfo
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.concurrent.Executors
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.Job

class StickerCacheUtil(
    val context: Context,
    val infoProvider: ViewInfo,
    val documentInfo: DocumentInfo,
    val onLoaded: () -> Unit
) {

    val scope = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    // Use 1/8th of the available VM memory (in bytes) for each memory cache.
    private val cacheSize = (Runtime.getRuntime().maxMemory() / 8).toInt()
    // Upper bound for the total sticker size recorded for a single page.
    val cacheLimit = cacheSize / 2

    // Entry: [Sticker Path: Size of Sticker], the entry holds multiple stickers within the page
    val pageEntries = LinkedHashMap<Int, ArrayList<Map<String, Int>>>()

    // Entry: [Sticker Path: Sticker Drawable]
    val stickerCache = object : LruCache<String, Drawable>(cacheSize) {
        // Two bytes per pixel, so a 100 by 50 drawable counts as 10000 bytes.
        override fun sizeOf(key: String, value: Drawable): Int {
            // The cache size will be measured in bytes rather than
            // number of items.
            return value.intrinsicHeight * value.intrinsicWidth * 2
        }
    }

    // Keyed by page index
    val pendingPages = LinkedHashMap<Int, Job>()

    // Keyed by sticker path
    val pendingFiles = LinkedHashMap<String, Job>()
    val jobs = ArrayList<Job>()

    /**
     * Holds one cropped ARGB_8888 capture per page, so a 400 by 300 capture counts 480000 bytes.
     */
    val pageCaptureCache = object : LruCache<Int, Bitmap>(cacheSize) {
        override fun sizeOf(key: Int, value: Bitmap): Int {
            // The cache size will be measured in bytes rather than
            // number of items.
            return value.getByteCount()
        }
    }

    /**
     * Estimates two bytes per pixel, e.g. 200 by 100 gives 40000; adding one path twice yields two
     * counted entries.
     */
    fun addCacheEntry(pageIndex: Int, width: Int, height: Int, path: String) {
        if (pageEntries[pageIndex] == null) {
            pageEntries[pageIndex] = ArrayList()
        }
        pageEntries[pageIndex]?.add(mapOf(Pair(path, width * height * 2)))
    }

    /**
     * A page with no entry list always passes, whatever the size; otherwise the total must stay
     * strictly below cacheLimit, so with a limit of 1000 and 600 recorded, 400 fails and 399
     * passes.
     */
    fun canAddToCache(pageIndex: Int, size: Int): Boolean {
        var count: Int

        pageEntries[pageIndex]?.let {
            count = 0

            it.forEach { entry ->
                entry.forEach { filePath, size ->
                    count += size
                }
            }

            if (count + size >= cacheLimit) {
                return false
            }

            return true
        }

        return true
    }

    fun removeFromPage(pageIndex: Int, path: String) {
        // Drops every entry for the path, duplicates included; the drawable stays in stickerCache.
        pageEntries[pageIndex]?.removeIf { it[path] != null }
    }

    suspend fun cacheFromFile(path: String, page: Int) {
        try {
            val options = BitmapFactory.Options().apply {
                inPreferredConfig = Bitmap.Config.RGB_565
            }
            val bitmap = FileInputStream(File(path)).use {
                BitmapFactory.decodeStream(it, null, options)
            }

            if (bitmap == null) {
                // Stored only when the path has nothing cached yet, and never added to
                // pageEntries.
                if (stickerCache[path] == null) {
                    // Placeholder image for stickers that could not be decoded
                    val defaultBitmap =
                        BitmapFactory.decodeResource(context.resources, 2131231827)
                    stickerCache.put(
                        path,
                        BitmapDrawable(context.resources, defaultBitmap)
                    )
                }
            } else {
                // If the path is already cached, the new bitmap is neither stored nor counted, so
                // the page total is not raised twice.
                if (stickerCache[path] == null) {
                    stickerCache.put(
                        path,
                        BitmapDrawable(context.resources, bitmap)
                    )

                    if (pageEntries[page] == null) {
                        pageEntries[page] = ArrayList()
                    }
                    pageEntries[page]?.add(mapOf(Pair(path, bitmap.byteCount)))
                }
            }
        } catch (missing: IOException) {
            // Unlike the null-decode branch, this put replaces any drawable already cached for the
            // path.
            val defaultBitmap = BitmapFactory.decodeResource(
                context.resources,
                2131231827
            )
            stickerCache.put(
                path,
                BitmapDrawable(context.resources, defaultBitmap)
            )
        }

        // Reached after both the decode and IOException paths; any other exception skips these
        // calls and leaves the path in pendingFiles.
        onLoaded()
        pendingFiles.remove(path)
    }

    suspend fun cacheSticker(path: String, bitmap: Bitmap, page: Int) {
        // Same rule as a file decode: only the first bitmap for a path is kept and counted.
        if (stickerCache[path] == null) {
            stickerCache.put(path, BitmapDrawable(context.resources, bitmap))
            if (pageEntries[page] == null) {
                pageEntries[page] = ArrayList()
            }

            pageEntries[page]?.add(mapOf(Pair(path, bitmap.byteCount)))
        }
    }

    suspend fun makePageThumbnail(
        page: Int,
        stickers: List<DrawableSticker>,
        loadBitmap: (String) -> Bitmap?
    ) {
        val crop = documentInfo.getPageRects()[page]
        // The canvas covers the whole view and is shifted left by the page's x offset, so the page
        // can later be cropped out of it.
        val bitmap = Bitmap.createBitmap(
            infoProvider.getWidth(),
            infoProvider.getHeight(),
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        val xOffset = documentInfo.getPageOffsetX(1f, page)

        canvas.translate(-xOffset, 0f)
        // Iterates over a copy and draws only stickers tagged with this page and not flagged
        // cached.
        stickers.toList().forEach {
            if (it.cacheId == page && !it.cached) {
                stickerCache[it.path]?.let { drawable ->
                    it.draw(canvas, drawable)
                } ?: run {
                    try {
                        loadBitmap(it.path)?.let { bitmap ->
                            val drawable = BitmapDrawable(context.resources, bitmap)
                            it.draw(canvas, drawable)
                            stickerCache.put(it.path, drawable)
                            // Records width times height times two, not the bitmap's byteCount as
                            // the other loaders do.
                            addCacheEntry(page, it.width, it.height, it.path)
                        }
                    } catch (missing: IOException) {
                        ContextCompat.getDrawable(context, 2131231827)
                            ?.let { drawable ->
                                it.draw(canvas, drawable)
                                stickerCache.put(it.path, drawable)
                            }
                    }
                }
            }
        }

        // The crop's left edge moves by the canvas offset, e.g. left 500 with offset 300 gives x
        // 200; top stays because only x was translated, and the rectangle must fit the bitmap or
        // createBitmap throws.
        Bitmap.createBitmap(
            bitmap,
            (crop.left - xOffset).toInt(),
            crop.top,
            crop.width(),
            crop.height()
        ).let {
            it.prepareToDraw()
            pageCaptureCache.put(page, it)
        }

        onLoaded()
        pendingPages.remove(page)
    }
}
