/*
 * Renders rectangular regions of a PDF as bitmaps, treating the document as one tall image of
 * pages stacked vertically, each laid out with page 0's scaled size. init opens the file
 * read-only, measures page 0 multiplied by scale and reports the total size. It also adjusts
 * pdfView by page count. decodeRegion maps a region back to the pages it covers and draws each
 * into one bitmap. recycle closes the renderer and descriptor and zeroes the sizes, so isReady
 * turns false again.
 */
package com.tortario.qanda.schoolexam

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.Rect
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.ParcelFileDescriptor
import java.io.File
import kotlin.math.ceil
import kotlin.math.floor
import ql.d_2

class SchoolExamPdfRegionDecoder(
    private val pdfView: SchoolExamPdfView,
    private val file: File,
    private val scale: Float
) : d_2 {
    private lateinit var renderer: PdfRenderer
    private lateinit var descriptor: ParcelFileDescriptor

    private var pageWidth = 0
    private var pageHeight = 0

    private val backgroundColor = -1

    override fun init(context: Context, uri: Uri): Point {
        descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        renderer = try {
            PdfRenderer(descriptor)
        } catch (e: Exception) {
            // Closes the descriptor so it is not left open when the renderer can't be built, then
            // rethrows to the caller.
            descriptor.close()
            throw e
        }

        renderer.openPage(0).let { page ->
            pageWidth = (page.width * scale).toInt()
            pageHeight = (page.height * scale).toInt()

            if (renderer.pageCount > 15) {
                pdfView.setHasBaseLayerTiles(false)
            } else if (renderer.pageCount == 1) {
                pdfView.setMinimumScaleType(1)
            }
            page.close()
        }
        // Width is one page, and height is all pages together.
        return Point(pageWidth, renderer.pageCount * pageHeight)
    }

    override fun decodeRegion(rect: Rect, sampleSize: Int): Bitmap {
        // With pageHeight 1000, top 1500 and bottom 2500, pages 1 and 2 are drawn. A bottom of
        // exactly 2000 gives end 1, so a page starting at the boundary is skipped.
        val startPageIndex: Int = floor(rect.top / pageHeight.toDouble()).toInt()
        val endPageIndex: Int = ceil(rect.bottom / pageHeight.toDouble()).toInt() - 1

        var bitmap = Bitmap.createBitmap(rect.width() / sampleSize, rect.height() / sampleSize, Bitmap.Config.ARGB_8888)

        Canvas(bitmap).apply {
            drawColor(backgroundColor)
            drawBitmap(bitmap, 0f, 0f, null)
        }

        if (startPageIndex <= endPageIndex) {
            var startTop: Int
            for (pageIndex in startPageIndex..endPageIndex) {
                // PdfRenderer allows only one open page at a time, so open, render and close are
                // serialized on the renderer across concurrent calls.
                synchronized(renderer) {
                    renderer.openPage(pageIndex).let { page ->
                        // Offset of the region's top inside the first rendered page
                        startTop = ((rect.top - pageHeight * startPageIndex) / sampleSize)
                        val matrix = Matrix().apply {
                            setScale(scale / sampleSize, scale / sampleSize)
                            // Each page is shifted down one sampled page height per index. With
                            // sampleSize 2, pageHeight 1000 and top 1500, startTop is 250, so page
                            // 1 is drawn at -250 and page 2 at 250.
                            postTranslate((-rect.left / sampleSize).toFloat(), (-startTop + (pageHeight / sampleSize.toFloat()) * (pageIndex - startPageIndex)))
                        }

                        page.render(bitmap, null, matrix, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                        page.close()
                    }
                }
            }
        }

        return bitmap
    }

    /**
     * True only after a successful init and before recycle.
     */
    override fun isReady() = pageWidth > 0 && pageHeight > 0

    override fun recycle() {
        renderer.close()
        descriptor.close()

        pageWidth = 0
        pageHeight = 0
    }
}
