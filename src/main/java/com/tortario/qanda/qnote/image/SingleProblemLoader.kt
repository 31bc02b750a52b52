/*
 * Draws each exam problem as one page by stacking its image fragments vertically on a white
 * bitmap, with the problem number printed above each body fragment. Images are downloaded once,
 * stored as PNG in a disk cache keyed by the SHA-256 of their URL, and decoded from there.
 * loadPage lays out a page and records where every image and number landed in imageRects and
 * textRects. loadTile reads those maps to redraw one zoomed region at source resolution, and
 * returns null for a page whose images loadPage has not yet recorded, so a page must be loaded
 * before its tiles. Page geometry comes from SingleProblemInfo, which is also returned as the
 * document info.
 */
package com.tortario.qanda.qnote.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapRegionDecoder
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.jakewharton.disklrucache.DiskLruCache
import com.tortario.qanda.baseapp.util.isTablet
import com.tortario.qanda.core.graphics.dimen
import com.tortario.qanda.core.graphics.sp
import com.tortario.qanda.domain.schoolexam.model.ImageFragmentType
import com.tortario.qanda.domain.schoolexam.model.SingleProblem
import com.tortario.qanda.qnote.R
import com.tortario.qanda.qnote.drawing.view.q_note.QNote
import com.tortario.qanda.qnote.pdf.document.DataLoader
import com.tortario.qanda.qnote.pdf.document.DocumentInfo
import com.tortario.qanda.qnote.pdf.qandapdf.PdfLoader
import com.tortario.qanda.qnote.pdf.qandapdf.SingleProblemInfo
import com.tortario.qanda.qnote.pdf.qandapdf.data.ImageData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import okio.ByteString.Companion.encodeUtf8
import timber.log.Timber
import java.io.File
import java.net.URL

/**
 * Serves both the low-resolution whole-page bitmap and the zoomed tiles for the same list of
 * problems, with the page index equal to the index into problems.
 */
class SingleProblemLoader(
    private val context: Context,
    private val problems: List<SingleProblem>,
    private val viewInfo: QNote,
) : DataLoader {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    // Compensate textSize, etc to make text size same in phone & tablet
    private val topMargin: Float = 20.dimen * getScaleFactor()
    private val leftMargin: Float = 40.dimen * getScaleFactor()
    private val passageSpacing: Float = 16.dimen * getScaleFactor()
    private val contentWidth: Float = 320.dimen * getScaleFactor()
    private val statementSpacing: Float = 24.dimen * getScaleFactor()
    /**
     * Unlike the other spacings, this one is not multiplied by the tablet scale factor.
     */
    private val bodySpacing: Float = 12.dimen

    /**
     * Replaced in init by the paint of a styled TextView.
     */
    private var textPaint = Paint()

    private val problemInfo: SingleProblemInfo

    /**
     * Outer key is the page number and inner key is the fragment's index in that problem's
     * imageFragments; the left and right edges include the page's horizontal offset.
     */
    private val imageRects: LinkedHashMap<Int, MutableMap<Int, Rect>> = linkedMapOf()

    private val textRects =
        LinkedHashMap<Int, MutableMap<Int, Rect>>() // first key is pageNo, second key is problem index number

    private val cacheDir: File

    private val diskCache: DiskLruCache

    init {
        // DiskLruCache stores value 0 of an entry as "<key>.0" in this directory, which is why
        // getCachedImageFile can build the file path without asking the cache.
        cacheDir = File(context.cacheDir, "single_problem")

        // only value index 0 is ever written
        diskCache = DiskLruCache.open(cacheDir, 1, 1, Long.MAX_VALUE)
    }

    private val imagePaint: Paint

    init {
        imagePaint = Paint(Paint.FILTER_BITMAP_FLAG)
        // The TextView only carries the Body_Large text appearance into a Paint; the colour and
        // size are then overridden.
        val textView = TextView(context)
        TextViewCompat.setTextAppearance(textView, R.style.Body_Large)
        textPaint = textView.paint
        textPaint.color = ContextCompat.getColor(context, R.color.white)
        textPaint.textSize = 14.sp * getScaleFactor()
        problemInfo = SingleProblemInfo(context, problems, viewInfo)

    }

    /**
     * Returns null if the page has no rect, or if any fragment's image could not be fetched or
     * decodes with zero width or height, so one failed image blanks the whole page.
     */
    override suspend fun loadPage(page: Int): ImageData? {
        val pageRect = problemInfo.getPageRect(page) ?: return null
        // RGB_565 has no alpha, which works because the background is filled opaque.
        val bitmap =
            Bitmap.createBitmap(pageRect.width(), pageRect.height(), Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)//背景色はここで変更
        var y = topMargin.toInt()

        val fileMap = mutableMapOf<String, File?>()
        // Fetches each distinct URL once, concurrently on the IO dispatcher; a failed fetch leaves
        // null for that URL.
        withContext(Dispatchers.IO) {
            problems[page].imageFragments
                .distinctBy { it.image.url }
                .map { imageFragment ->
                    async {
                        imageFragment.image.url to getCachedImageFile(url = imageFragment.image.url)
                    }
                }
                .forEach { deferred ->
                    val pair = deferred.await()
                    fileMap.put(pair.first, pair.second)
                }
        }

        var image: Bitmap? = null
        problems[page].imageFragments.forEachIndexed { index, imageFragment ->
            image =
                fileMap[imageFragment.image.url]?.let { file ->
                    if (file.exists()) {
                        // Reads only the image dimensions so a sample size can be chosen before
                        // the real decode.
                        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                        file.inputStream().use { BitmapFactory.decodeStream(it, null, options) }

                        val screenSize = viewInfo.height * viewInfo.width
                        var sampleSize = 1
                        // Halves both sides until the pixel count fits the view: a 4000x3000 image
                        // on a 1080x2000 view (2,160,000 px) gives 2000x1500 = 3,000,000 at 2,
                        // then 1000x750 at 4, so it stops at 4.
                        while ((options.outHeight / sampleSize) * (options.outWidth / sampleSize) > screenSize) {
                            sampleSize *= 2
                        }
                        options.inSampleSize = sampleSize
                        options.inJustDecodeBounds = false
                        options.inPreferredConfig = Bitmap.Config.ARGB_8888

                        file.inputStream().use { BitmapFactory.decodeStream(it, null, options) }

                    } else {
                        null
                    }
                } ?: return null


            image?.run {
                if (width == 0 || height == 0) return null
            }
            when (imageFragment.type) {
                ImageFragmentType.STATEMENT -> {
                    // The first fragment starts at topMargin; a statement that is not first gets
                    // statementSpacing above it.
                    if (index == 0) 0 else y += statementSpacing.toInt()
                }
                ImageFragmentType.PASSAGE -> {
                    if (index == 0) y += 0 else y += passageSpacing.toInt()
                }
                ImageFragmentType.BODY -> {
                    // Leaves room for the number line above the body image, plus statementSpacing
                    // unless this is the first fragment.
                    y += (textPaint.textSize + bodySpacing + if (index == 0) 0f else statementSpacing).toInt()
                    val body =
                        problems[page].imageFragments.filter { it.type === ImageFragmentType.BODY }
                    // The fragment's position among body fragments selects its problemNoInfo
                    // entry, so problemNoInfo needs at least as many entries as there are body
                    // fragments.
                    val bodyImageIndex = body.indexOf(imageFragment)
                    val problemNoInfo = problems[page].problemNoInfo[bodyImageIndex]
                    val textRect = Rect()
                    textPaint.getTextBounds(
                        problemNoInfo.no.toString(),
                        0,
                        problemNoInfo.no.toString().length,
                        textRect
                    )
                    (textRect.left + leftMargin).apply {
                        // getTextBounds measures relative to the baseline, so the box is shifted
                        // to x = pageRect.left + leftMargin and to the current y.
                        textRect.set(
                            pageRect.left + toInt(),
                            y + textRect.top,
                            (this + textRect.right).toInt() + pageRect.left,
                            y + textRect.bottom
                        )
                    }
                    // Creates the page's inner map on first use; the inner key is the problem
                    // number itself.
                    textRects[page]?.set(problemNoInfo.no, textRect) ?: run {
                        textRects[page] = mutableMapOf(problemNoInfo.no to textRect)
                    }

                    // Drawn in page-local x because this bitmap covers only the page.
                    canvas.drawText(problemNoInfo.no.toString(), leftMargin, textRect.top.toFloat(), textPaint)
                }

                else -> {

                }
            }
            // The image is scaled to contentWidth at its aspect ratio: an 800x400 bitmap with a
            // contentWidth of 320 gets a height of 160.
            val imageRect = Rect()
            imageRect.left = leftMargin.toInt()
            imageRect.top = y
            imageRect.right = imageRect.left + contentWidth.toInt()
            imageRect.bottom = imageRect.top +
                    (image!!.height / image!!.width.toFloat() * contentWidth).toInt()
            // Only the horizontal edges are shifted by the page's left edge.
            val temp = Rect(
                imageRect.left + pageRect.left,
                imageRect.top,
                imageRect.right + pageRect.left,
                imageRect.bottom
            )
            imageRects[page]?.set(index, temp) ?: run {
                imageRects[page] = mutableMapOf(index to temp)
            }

            canvas.drawBitmap(image!!, null, imageRect, imagePaint)

            // Advances by the fragment's declared image dimensions, not by the decoded bitmap's.
            y += (imageFragment.image.height.toFloat() / imageFragment.image.width * contentWidth).toInt()
            image = null
        }

        return ImageData(bitmap, RectF(pageRect), RectF(pageRect))
    }

    override fun getDocumentInfo(): DocumentInfo = problemInfo

    /**
     * For each image recorded on the page, decodes just the overlapping part of the cached file
     * and draws it, scaled by zoom, into a bitmap the size of the view; problem numbers are drawn
     * on top.
     */
    override fun loadTile(rect: RectF): ImageData? {
        val pageNo = problemInfo.findPageAt(rect).page
        val pageRect = problemInfo.getPageRect(pageNo) ?: return null
        val originRect = RectF(pageRect)

        val tileWidth = viewInfo.width
        val tileHeight = viewInfo.height

        if (tileWidth == 0 || tileHeight == 0) return null

        val bitmap = Bitmap.createBitmap(tileWidth, tileHeight, PdfLoader.argb8888Config)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.argb(255, 255, 255, 255))
        val imageRects = imageRects[pageNo] ?: return null

        imageRects.toMap().forEach { (index, imageRect) ->
            val intersect = RectF().let { dest ->
                dest.setIntersect(rect, RectF(imageRect))
                dest
            }

            // Uses the same cache, so a file missing from it is downloaded here on the calling
            // thread.
            val file = getCachedImageFile(problems[pageNo].imageFragments[index].image.url)

            if (file != null) {
                file.absoluteFile.run {
                    inputStream().use { BitmapRegionDecoder.newInstance(it, false) }?.apply {
                        // Maps layout units to source pixels: a 1600-pixel-wide source in a
                        // 320-wide rect gives 5, so an overlap starting 40 units into the rect
                        // starts at source x 200.
                        val scaleX = width / imageRect.width().toFloat()
                        val scaleY = height / imageRect.height().toFloat()

                        val regionRect = Rect(
                            ((intersect.left - imageRect.left) * scaleX).toInt(),
                            ((intersect.top - imageRect.top) * scaleY).toInt(),
                            ((intersect.right - imageRect.left) * scaleX).toInt(),
                            ((intersect.bottom - imageRect.top) * scaleY).toInt(),
                        )
                        if (regionRect.width() != 0) {
                            val bitmap = decodeRegion(regionRect, null)
                            // Places the region at its offset from the tile's origin, converted to
                            // tile pixels by zoom.
                            val left = ((intersect.left - rect.left) * viewInfo.zoom).toInt()
                            val top = ((intersect.top - rect.top) * viewInfo.zoom).toInt()
                            val right = ((intersect.width() + (intersect.left - rect.left)) * viewInfo.zoom).toInt()
                            val bottom = ((intersect.height() + (intersect.top - rect.top)) * viewInfo.zoom).toInt()
                            val temp = Rect(
                                left, top, right, bottom
                            )
                            canvas.drawBitmap(bitmap, null, temp, imagePaint)
                        }
                        // Releases the region decoder opened for this image.
                        recycle()
                    }
                }
            }
        }

        textRects[pageNo]?.forEach { (problemNoInfo, textRect) ->
            val intersect = RectF().let { dest ->
                dest.setIntersect(rect, RectF(textRect))
            }

            if (intersect) {
                canvas.save()
                canvas.scale(viewInfo.zoom, viewInfo.zoom)
                // Because the scale is applied first, this translation is in document units, so
                // the number lands at the page's left margin at the same baseline that loadPage
                // used.
                canvas.translate(
                    originRect.left + leftMargin - rect.left,
                    textRect.top - rect.top
                )
                canvas.drawText(problemNoInfo.toString(), 0f, 0f, textPaint)
                canvas.restore()
            }
        }
        return ImageData(bitmap,originRect, rect)
    }



    /**
     * Returns the cached file for url, downloading and re-encoding it as lossless PNG if absent;
     * returns null if the download or decode fails or an edit on the key is already open.
     */
    private fun getCachedImageFile(url: String): File? {
        val key = url.encodeUtf8().sha256().hex()
        val cachePath = "$key.0"

        // Recreates the directory in case the system cleared the cache directory.
        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
        }

        if (diskCache[key] != null) {
            return File(cacheDir, cachePath)
        }

        val bitmap = try {
            URL(url).openConnection()
                .getInputStream().use {
                    BitmapFactory.decodeStream(it)
                }
        } catch (e: Exception) {
            Timber.d(e)
            null
        }

        if (bitmap != null) {
            val editor = diskCache.edit(key) ?: return null
            editor.newOutputStream(0).use {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
                editor.commit()
            }
            return File(cacheDir, cachePath)
        }

        return null
    }

    /**
     * Shrinks margins, widths and text size to 70% on tablets.
     */
    private fun getScaleFactor() =
        if (context.isTablet()) {
            0.7f
        } else {
            1f
        }
}
