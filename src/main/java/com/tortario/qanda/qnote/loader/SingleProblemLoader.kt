/*
 * Lays out each problem in the list as one page of image fragments stacked vertically, with
 * problem numbers drawn as text above body fragments, and renders either a full page or just the
 * visible viewport. loadPageImage downloads each page's images into a disk cache, draws them and
 * records where each image and number landed in imageRects and numberRects. loadVisibleImage reads
 * those maps back, so a page must have gone through loadPageImage before its viewport can be
 * drawn; otherwise it returns null. Both paths share cacheImageFile, which keys cached files by
 * the SHA-256 hex of the image URL.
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
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import androidx.core.content.ContextCompat
import com.bumptech.glide.disklrucache.DiskLruCache
import com.tortario.qanda.baseapp.util.isLandscape
import com.tortario.qanda.baseapp.util.sha256Hex
import com.tortario.qanda.core.graphics.dipIntToPx
import com.tortario.qanda.core.graphics.spToPx
import com.tortario.qanda.domain.schoolexam.model.ImageFragmentType
import com.tortario.qanda.domain.schoolexam.model.SingleProblem
import com.tortario.qanda.qnote.R
import com.tortario.qanda.qnote.drawing.model.Image
import com.tortario.qanda.qnote.drawing.view.q_note.QNote
import com.tortario.qanda.qnote.model.DocumentInfo
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * Each entry in list becomes one page; viewInfo supplies the view size and zoom used for bitmap
 * sizes and sampling.
 */
class SingleProblemLoader(
    private val context: Context,
    private val list: List<SingleProblem>,
    private val viewInfo: QNote
) : DataLoader {

    /**
     * Each layout measure is multiplied by getScaleFactor, so in landscape it is 0.7 of its
     * portrait value.
     */
    private val leftMargin = dipIntToPx(40) * getScaleFactor()
    private val topMargin = dipIntToPx(20) * getScaleFactor()
    private val passageSpacing = dipIntToPx(16) * getScaleFactor()
    private val contentWidth = dipIntToPx(320) * getScaleFactor()
    private val bodySpacing = dipIntToPx(24) * getScaleFactor()
    /**
     * Unlike the values above, the padding under a number is not scaled for landscape.
     */
    private val textPadding = dipIntToPx(12).toFloat()

    /**
     * The paint is taken from a TextView with the text appearance applied, then its color and size
     * are overridden.
     */
    private val textPaint = TextView(context).apply {
        TextViewCompat.setTextAppearance(this, R.style.TextAppearance_Body_Bold14)
    }.paint.apply {
        color = ContextCompat.getColor(context, R.color.neutral_500)
        textSize = 14.spToPx * getScaleFactor()
    }

    private val documentInfo: SingleProblemInfo

    override fun getDocumentInfo(): DocumentInfo = documentInfo

    /**
     * Page index to fragment index to the image's rect in document coordinates, offset by the
     * page's left edge; filled by loadPageImage.
     */
    private val imageRects = mutableMapOf<Int, MutableMap<Int, Rect>>()
    /**
     * Page index to problem number to the number text's bounds; its top is also the text baseline.
     */
    private val numberRects = mutableMapOf<Int, MutableMap<Int, Rect>>()

    private val cacheDir = File(context.cacheDir, "single_problem")
    /**
     * One value per entry and no practical size limit; the entry's file is named key plus ".0",
     * which cacheImageFile relies on.
     */
    private val diskCache = DiskLruCache.open(cacheDir, 1, 1, Long.MAX_VALUE)
    private val bitmapPaint = Paint(Paint.FILTER_BITMAP_FLAG)

    init {
        documentInfo = SingleProblemInfo(context, list, viewInfo)
    }

    /**
     * Builds a view-sized bitmap and, for each laid-out image, decodes only the source region that
     * overlaps the viewport instead of the whole file.
     */
    override fun loadVisibleImage(visibleRectF: RectF): Image? {
        val pageRange = documentInfo.getPageRange(visibleRectF)
        // Only the last page in the visible range is drawn.
        val pageIndex = pageRange.endInclusive
        val pageSize = documentInfo.getPageSize(pageIndex) ?: return null
        val pageRect = RectF(pageSize)
        val w = viewInfo.width
        val h = viewInfo.height

        // Bitmap.createBitmap rejects zero dimensions, which happens before the view is measured.
        if (w == 0 || h == 0) {
            return null
        }

        val bitmap = Bitmap.createBitmap(w, h, PdfLoader.VISIBLE_BITMAP_QUALITY)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)

        val pageImageRects = imageRects[pageIndex] ?: return null
        // Iterates over a copied list of the map's entries.
        pageImageRects.toList().forEach { (imageIndex, imageRect) ->
            val tempVisibleRect = RectF()
            tempVisibleRect.setIntersect(visibleRectF, RectF(imageRect))
            val uri = list[pageIndex].imageFragments[imageIndex].image.uri

            cacheImageFile(uri)?.absoluteFile?.let { file ->
                val decoder = FileInputStream(file).use { BitmapRegionDecoder.newInstance(it, false) }

                if (decoder != null) {
                    // Converts document units to source pixels; a 2000 px wide source laid out
                    // 1000 units wide gives xScale 2.
                    val xScale = decoder.width.toFloat() / imageRect.width()
                    val yScale = decoder.height.toFloat() / imageRect.height()

                    val imageLeft = tempVisibleRect.left
                    val imageRight = imageRect.left.toFloat()
                    val imageTop = tempVisibleRect.top
                    val imageBottom = imageRect.top.toFloat()

                    // cropWidth and cropHeight hold the overlap's right and bottom edges in source
                    // pixels, matching Rect's right and bottom parameters; with image left 100,
                    // overlap 150 to 400 and xScale 2, the region spans 100 to 600.
                    val x = ((imageLeft - imageRight) * xScale).toInt()
                    val y = ((imageTop - imageBottom) * yScale).toInt()
                    val cropWidth = ((tempVisibleRect.right - imageRight) * xScale).toInt()
                    val cropHeight = ((tempVisibleRect.bottom - imageBottom) * yScale).toInt()
                    val intersectDecoder = Rect(x, y, cropWidth, cropHeight)

                    // A zero-width region is not decoded.
                    if (intersectDecoder.width() != 0) {
                        val imageBitmap = decoder.decodeRegion(intersectDecoder, null)
                        // The destination is the overlap's offset from the viewport times zoom;
                        // overlap left 150, viewport left 100 and zoom 2 give 100 px.
                        val iLeft = ((tempVisibleRect.left - visibleRectF.left) * viewInfo.zoom).toInt()
                        val iTop = ((tempVisibleRect.top - visibleRectF.top) * viewInfo.zoom).toInt()
                        val iRight =
                            ((tempVisibleRect.left - visibleRectF.left + tempVisibleRect.width()) * viewInfo.zoom).toInt()
                        val iBottom =
                            ((tempVisibleRect.top - visibleRectF.top + tempVisibleRect.height()) * viewInfo.zoom).toInt()

                        canvas.drawBitmap(
                            imageBitmap,
                            null,
                            Rect(iLeft, iTop, iRight, iBottom),
                            bitmapPaint
                        )
                    }
                    // Releases the decoder once per image, whether or not a region was drawn.
                    decoder.recycle()
                }
            }
        }

        // Numbers are redrawn as text rather than taken from a page bitmap, so they stay sharp at
        // any zoom.
        numberRects[pageIndex]?.forEach { (problemNumber, numberRect) ->
            val tempVisibleRect = RectF()
            val intersectVisible = tempVisibleRect.setIntersect(visibleRectF, RectF(numberRect))

            if (intersectVisible) {
                canvas.save()
                // Scaling first means the translation is in document units; the y offset uses
                // numberRect.top, which loadPageImage used as the baseline.
                canvas.scale(viewInfo.zoom, viewInfo.zoom)
                canvas.translate(
                    pageRect.left + leftMargin - visibleRectF.left,
                    numberRect.top - visibleRectF.top
                )
                canvas.drawText(
                    problemNumber.toString(),
                    0f,
                    0f,
                    textPaint
                )
                canvas.restore()
            }
        }

        return Image(bitmap, pageRect, visibleRectF)
    }

    /**
     * Returns null if the page has no size or if any fragment fails to download or decode; rects
     * recorded for earlier fragments stay in the maps.
     */
    override suspend fun loadPageImage(pageIndex: Int): Image? {
        val pageRect = documentInfo.getPageSize(pageIndex) ?: return null
        // RGB_565 has no alpha, which is fine because the page is filled white first.
        val bitmap = Bitmap.createBitmap(pageRect.width(), pageRect.height(), Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        var contentTop = topMargin.toInt()

        val images = mutableMapOf<String, File?>()
        // distinct fetches a URL shared by several fragments only once; downloads run concurrently
        // on the IO dispatcher and are awaited in order.
        withContext(Dispatchers.IO) {
            list[pageIndex].imageFragments
                .map { it.image.uri }
                .distinct()
                .map { async { it to cacheImageFile(it) } }
                .forEach {
                    val (uri, image) = it.await()
                    images[uri] = image
                }
        }

        list[pageIndex].imageFragments.forEachIndexed { i, image ->
            val file = images[image.image.uri] ?: return null

            // A missing cached file or a failed decode aborts the whole page.
            val decodeImage = if (file.exists()) {
                val options = BitmapFactory.Options().apply {
                    inJustDecodeBounds = true
                }

                // This first pass only fills outWidth and outHeight.
                FileInputStream(file).use { BitmapFactory.decodeStream(it, null, options) }

                // Halve the decoded size until it fits into the view's pixel count
                val maxPixels = viewInfo.width * viewInfo.height
                // For a 4000x3000 source and a 1080x1920 view (2,073,600 px): 12,000,000 and then
                // 3,000,000 are too large, so sampleSize ends at 4 with 750,000 px.
                var sampleSize = 1
                while (options.outHeight / sampleSize * (options.outWidth / sampleSize) > maxPixels) {
                    sampleSize *= 2
                }

                FileInputStream(file).use { stream ->
                    BitmapFactory.decodeStream(
                        stream,
                        null,
                        options.apply {
                            inSampleSize = sampleSize
                            inJustDecodeBounds = false
                            inPreferredConfig = Bitmap.Config.ARGB_8888
                        }
                    )
                }
            } else {
                null
            } ?: return null

            // Guards the division by width in the height calculation below.
            if (decodeImage.width == 0 || decodeImage.height == 0) {
                return null
            }

            // The first fragment starts directly at topMargin; later ones get a gap that depends
            // on their kind.
            when (image.kind) {
                ImageFragmentType.STATEMENT -> {
                    val margin = if (i == 0) 0 else bodySpacing.toInt()
                    contentTop += margin
                }
                ImageFragmentType.PASSAGE -> {
                    val margin = if (i == 0) 0 else passageSpacing.toInt()
                    contentTop += margin
                }
                ImageFragmentType.BODY -> {
                    val bodyMargin = if (i == 0) 0 else bodySpacing.toInt()
                    contentTop += bodyMargin

                    // The fragment's position among BODY fragments selects its problemInfo entry;
                    // indexOf matches by equality, so it finds the first equal fragment.
                    val index = list[pageIndex].imageFragments.filter { it.kind == ImageFragmentType.BODY }.indexOf(image)
                    val problem = list[pageIndex].problemInfo[index]

                    val number = if (i == 0) 0 else bodySpacing.toInt()
                    // Reserves a line for the number: text size plus padding, plus another
                    // bodySpacing after the first fragment.
                    val numberMargin = (textPaint.textSize + textPadding).toInt() + number
                    contentTop += numberMargin

                    val text = problem.problemNumber.toString()

                    val numberRect = Rect()
                    // Bounds are relative to the baseline, so top is negative.
                    textPaint.getTextBounds(text, 0, text.length, numberRect)
                    val numberLeft = numberRect.left + leftMargin
                    val numberTop = numberRect.top + contentTop
                    numberRect.set(
                        numberLeft.toInt() + pageRect.left,
                        numberTop,
                        (numberLeft + numberRect.right).toInt() + pageRect.left,
                        numberRect.bottom + numberTop
                    )

                    // Keyed by problem number, so a repeated number on one page overwrites the
                    // earlier rect.
                    numberRects.getOrPut(pageIndex, ::mutableMapOf)[problem.problemNumber] = numberRect
                    canvas.drawText(problem.problemNumber.toString(), leftMargin, numberRect.top.toFloat(), textPaint)
                }
                else -> {}
            }

            // Width is fixed at contentWidth and height keeps the decoded aspect ratio; an 800x600
            // bitmap with contentWidth 960 gets height 720.
            val imageRect = Rect().apply {
                left = leftMargin.toInt()
                top = contentTop
                right = left + contentWidth.toInt()
                bottom = top + (decodeImage.height.toFloat() / decodeImage.width * contentWidth).toInt()
            }

            val realImageRect = Rect(imageRect)
            // Page bitmap coordinates become document coordinates by shifting horizontally by the
            // page's left edge, the form loadVisibleImage expects.
            realImageRect.offset(pageRect.left, 0)
            imageRects.getOrPut(pageIndex, ::mutableMapOf)[i] = realImageRect
            canvas.drawBitmap(decodeImage, null, imageRect, bitmapPaint)
            // The advance uses the fragment's declared width and height, not the decoded bitmap's.
            contentTop += (image.image.height.toFloat() / image.image.width * contentWidth).toInt()
        }

        return Image(bitmap, RectF(pageRect), RectF(pageRect))
    }

    /**
     * Blocks on network I/O; returns the cached entry's file, or null if the download, decode or
     * cache write fails.
     */
    private fun cacheImageFile(url: String): File? {
        val fileName = url.sha256Hex()
        val imageName = "$fileName.0"

        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
        }

        // On a cache hit, the entry's path is returned without reading the file.
        if (diskCache.get(fileName) != null) {
            return File(cacheDir, imageName)
        }

        val bitmap = try {
            // Decoding and re-encoding means the cached file is always a lossless PNG; any
            // exception is logged and yields null.
            URL(url).openConnection().inputStream.use {
                BitmapFactory.decodeStream(it)
            }
        } catch (e: Exception) {
            timber.log.Timber.e(e)
            null
        }

        if (bitmap != null) {
            // edit returns null when the entry is already being edited, which falls through to
            // null.
            diskCache.edit(fileName)?.apply {
                FileOutputStream(getFile(0)).use {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
                }
                // Committing publishes the written file as the entry, named key plus ".0".
                commit()

                return File(cacheDir, imageName)
            }
        }

        return null
    }

    /**
     * In landscape the layout shrinks to 70 percent.
     */
    private fun getScaleFactor() = if (context.isLandscape()) {
        0.7f
    } else {
        1f
    }

    companion object
}
