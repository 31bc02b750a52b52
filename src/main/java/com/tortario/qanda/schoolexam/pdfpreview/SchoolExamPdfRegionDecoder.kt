/*
 * Serves tiles of a multi-page PDF to SubsamplingScaleImageView by treating the document as one
 * tall image, with pages stacked top to bottom and each pageHeight scaled pixels high. init must
 * run first: it opens the file, records page 0's scaled size and returns the full size.
 * decodeRegion renders every page a rectangle overlaps into one bitmap, and recycle closes the
 * renderer and resets the sizes.
 */
package com.tortario.qanda.schoolexam.pdfpreview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.Rect
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.ParcelFileDescriptor
import com.davemorrissey.labs.subscaleview.decoder.ImageRegionDecoder
import java.io.File
import kotlin.math.ceil
import kotlin.math.floor

class SchoolExamPdfRegionDecoder(
    private val view: SchoolExamPdfView,
    private val file: File,
    private val scale: Float
) : ImageRegionDecoder {
    private var pageWidth = 0
    private var pageHeight = 0
    private lateinit var renderer: PdfRenderer
    private lateinit var descriptor: ParcelFileDescriptor
    private val backgroundColor = Color.WHITE

    override fun decodeRegion(rect: Rect, sampleSize: Int): Bitmap {
        // These are the pages the rectangle overlaps. For example, pageHeight 1000 with top 1500
        // and bottom 2500 gives pages 1 to 2, while a bottom of exactly 2000 ends at page 1.
        val startPage = floor(rect.top.toDouble() / pageHeight).toInt()
        val endPageX = rect.bottom.toDouble() / pageHeight
        val endPage = ceil(endPageX).toInt() - 1

        // Integer division: a 512 by 512 rect at sampleSize 2 gives a 256 by 256 bitmap.
        val bitmap = Bitmap.createBitmap(
            rect.width() / sampleSize,
            rect.height() / sampleSize,
            Bitmap.Config.ARGB_8888
        )

        val canvas = Canvas(bitmap)
        canvas.apply {
            drawColor(backgroundColor)
            drawBitmap(bitmap, 0f, 0f, null)
        }

        var loopIdx = 0
        for (pageIndex in startPage..endPage) {
            // PdfRenderer keeps only one page open at a time, so open, render and close all happen
            // under a lock on the renderer.
            synchronized(renderer) {
                val page = renderer.openPage(pageIndex)

                // Pages are stacked vertically; shift each one below the pages drawn before it
                val matrix = Matrix().apply {
                    setScale(
                        scale / sampleSize,
                        scale / sampleSize
                    )
                    // As a worked example, top 1500, pageHeight 1000 and sampleSize 1 place page 1
                    // at y -500 and page 2 at y 500.
                    postTranslate(
                        (-rect.left / sampleSize).toFloat(),
                        pageHeight / sampleSize.toFloat() * loopIdx -
                            ((rect.top - pageHeight * startPage) / sampleSize).toFloat()
                    )
                }

                page.render(bitmap, null, matrix, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                page.close()
            }
            ++loopIdx
        }

        return bitmap
    }

    override fun init(context: Context, uri: Uri): Point {
        descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        renderer = try {
            PdfRenderer(descriptor)
        } catch (e: Exception) {
            descriptor.close()
            throw e
        }

        val page = renderer.openPage(0)
        // Every page is placed at page 0's scaled size; for example, 800 points at scale 8 gives
        // 6400.
        pageWidth = (page.width * scale).toInt()
        pageHeight = (page.height * scale).toInt()

        if (renderer.pageCount > 15) {
            // The served SubsamplingScaleImageView has no switch for base-layer tiles
            // (setHasBaseLayerTiles(false)), so a long document loads as any other.
        } else if (renderer.pageCount == 1) {
            view.setMinimumScaleType(1)
        }

        page.close()

        return Point(pageWidth, pageHeight * renderer.pageCount)
    }

    override fun isReady(): Boolean {
        return pageWidth > 0 && pageHeight > 0
    }

    override fun recycle() {
        renderer.close()
        descriptor.close()
        pageWidth = 0
        pageHeight = 0
    }
}
