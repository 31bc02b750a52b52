/*
 * Keeps decoded sticker drawables and rendered page thumbnails in two memory-bounded LRU caches,
 * and tracks an estimated byte total for each page so callers can refuse stickers past a per-page
 * budget. Stickers enter through cacheFromFile (decoding a file), cacheSticker (an already scaled
 * bitmap), or the loader fallback in makePageThumbnail. Each path records its size in pageSizes,
 * which checkPossibleToAdd sums and removeCacheSize trims. makePageThumbnail draws one page's
 * stickers onto a view-sized canvas, crops out the page rectangle and caches the result. Both
 * loading paths call onUpdate after storing, then drop their key from the pending map.
 */
package com.tortario.qanda.schoolexam.drawing.view.sticker.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.collection.LruCache
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toDrawable
import com.tortario.qanda.schoolexam.R
import com.tortario.qanda.schoolexam.drawing.view.sticker.type.DrawableSticker
import com.tortario.qanda.schoolexam.pdf.document.DocumentInfo
import com.tortario.qanda.schoolexam.pdf.document.ViewInfo
import cs.z0_2
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.concurrent.Executors
import kotlinx.coroutines.asCoroutineDispatcher

class StickerCacheUtil(
  private val context: Context,
  private val infoProvider: ViewInfo,
  private val documentInfo: DocumentInfo,
  private val onUpdate: () -> Unit
) {
  private val dispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
  private val stickerCache: LruCache<String, Drawable>
  private val pageCaptureCache: LruCache<Int, Bitmap>

  // Per-page sticker budget: half of the sticker cache size
  private val cacheLimit: Int

  // Page index -> list of (sticker path to estimated byte size)
  private val pageSizes = mutableMapOf<Int, ArrayList<Map<String, Int>>>()
  private val pendingThumbnails = mutableMapOf<Int, Any?>()
  private val pendingStickers = mutableMapOf<String, Any?>()

  private val tasks = ArrayList<z0_2>()

  init {
    // Example: a 256 MiB heap gives cacheSize 32 MiB for each cache and cacheLimit 16 MiB per
    // page, all counted in bytes through sizeOf.
    val maxMemory = Runtime.getRuntime().maxMemory().toInt()
    val cacheSize = maxMemory / 8
    cacheLimit = cacheSize / 2

    stickerCache = object : LruCache<String, Drawable>(cacheSize) {
      // This estimate matches the RGB_565 decoding used in cacheFromFile.
      override fun sizeOf(key: String, value: Drawable): Int {
        // Estimated at two bytes per pixel
        return value.intrinsicHeight * value.intrinsicWidth * 2
      }
    }

    pageCaptureCache = object : LruCache<Int, Bitmap>(cacheSize) {
      override fun sizeOf(key: Int, value: Bitmap): Int {
        // This is the real byte count, which is four bytes per pixel for the ARGB_8888 thumbnails.
        return value.byteCount
      }
    }
  }

  /**
   * Estimates the size from the sticker's dimensions at two bytes per pixel, while the other paths
   * record the bitmap's byteCount.
   */
  private fun recordPageSize(page: Int, width: Int, height: Int, path: String) {
    if (pageSizes[page] == null) {
      pageSizes[page] = arrayListOf()
    }
    pageSizes[page]?.add(mapOf(path to width * height * 2))
  }

  /**
   * Returns true for a page with no entries. Example: entries of 4 MB and 10 MB with a 16 MB limit
   * reject a 2 MB sticker, because 16 >= 16.
   */
  fun checkPossibleToAdd(page: Int, size: Int): Boolean {
    if (pageSizes[page] != null) {
      var pageSize = 0
      pageSizes[page]?.forEach { sizeMap ->
        sizeMap.forEach { _, s ->
          pageSize += s
        }
      }

      if (pageSize + size >= cacheLimit) {
        return false
      }
    }
    return true
  }

  fun removeCacheSize(page: Int, path: String) {
    // Removes every entry for this path on the page, including duplicates.
    pageSizes[page]?.removeIf { map ->
      map[path] != null
    }
  }

  suspend fun cacheFromFile(path: String, page: Int) {
    try {
      val options = BitmapFactory.Options().apply {
        inPreferredConfig = Bitmap.Config.RGB_565
      }

      val imageBitmap = FileInputStream(File(path)).use { stream ->
        BitmapFactory.decodeStream(stream, null, options)
      }

      // A failed decode caches a placeholder image, but records no size for the page.
      if (imageBitmap == null) {
        if (stickerCache[path] == null) {
          val crashImage = BitmapFactory.decodeResource(context.resources, R.drawable.ic_crashed_image)
          stickerCache.put(path, crashImage.toDrawable(context.resources))
        }
      } else {
        // An existing entry is kept, and the size is recorded only on insertion, so repeated calls
        // do not count twice.
        if (stickerCache[path] == null) {
          stickerCache.put(path, imageBitmap.toDrawable(context.resources))
          if (pageSizes[page] == null) {
            pageSizes[page] = arrayListOf()
          }
          pageSizes[page]?.add(mapOf(path to imageBitmap.byteCount))
        }
      }
    } catch (e: IOException) {
      // Unlike a failed decode, an I/O error replaces any entry already cached for the path.
      val crashImage = BitmapFactory.decodeResource(context.resources, R.drawable.ic_crashed_image)
      stickerCache.put(path, crashImage.toDrawable(context.resources))
    }

    onUpdate()
    pendingStickers.remove(path)
  }

  suspend fun cacheSticker(path: String, scaled: Bitmap, page: Int) {
    if (stickerCache[path] == null) {
      stickerCache.put(path, scaled.toDrawable(context.resources))
      if (pageSizes[page] == null) {
        pageSizes[page] = arrayListOf()
      }
      pageSizes[page]?.add(mapOf(path to scaled.byteCount))
    }
  }

  suspend fun makePageThumbnail(page: Int, stickers: List<DrawableSticker>, cacheLoader: (String) -> Bitmap?) {
    val pageRect = documentInfo.pageRects[page]
    val renderBitmap = Bitmap.createBitmap(infoProvider.width, infoProvider.height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(renderBitmap)

    val offset = documentInfo.getPageOffsetX(1f, page)
    // Shifts the page to the left by its offset; the crop below subtracts the same offset.
    canvas.translate(offset * -1, 0f)

    // Iterates over a copy, so changes to the caller's list during drawing do not affect the loop.
    stickers.toList().forEach { sticker ->
      if (sticker.pageIndex == page && !sticker.fromCache) {
        val stickerDrawable: Drawable? = stickerCache[sticker.path]
        if (stickerDrawable != null) {
          sticker.draw(canvas, stickerDrawable)
        } else {
          try {
            val bitmap = cacheLoader(sticker.path)
            if (bitmap != null) {
              val cacheStickerDrawable = BitmapDrawable(context.resources, bitmap)
              sticker.draw(canvas, cacheStickerDrawable)
              stickerCache.put(sticker.path, cacheStickerDrawable)
              // Only loader-filled stickers are counted here, and stickers already in the cache
              // are not counted again.
              recordPageSize(page, sticker.width, sticker.height, sticker.path)
            }
          } catch (e: IOException) {
            ContextCompat.getDrawable(context, R.drawable.ic_crashed_image)?.let { crashImage ->
              sticker.draw(canvas, crashImage)
              stickerCache.put(sticker.path, crashImage)
            }
          }
        }
      }
    }

    // Example: pageRect.left 1200 with offset 1000 crops from x 200 on the translated render.
    val thumbnail = Bitmap.createBitmap(
      renderBitmap,
      (pageRect.left - offset).toInt(),
      pageRect.top,
      pageRect.width(),
      pageRect.height()
    )

    thumbnail.prepareToDraw()
    pageCaptureCache.put(page, thumbnail)
    onUpdate()
    pendingThumbnails.remove(page)
  }
}
