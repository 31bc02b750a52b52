package com.tortario.qanda.qnote.pdf.qandapdf.pdfcore

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.util.Size
import java.io.IOException

/**
 * Opens and renders PDF pages (written from PdfCore and PdfLoader's calls, on the platform's
 * PdfRenderer as the school exam PDF preview renders its pages). Page sizes are in pixels at the
 * screen's density; PdfRenderer keeps one page open at a time, so each render opens and closes it.
 */
class PdfiumCore(context: Context) {

    private val densityDpi = context.resources.displayMetrics.densityDpi

    fun newDocument(fd: ParcelFileDescriptor?): PdfDocument {
        if (fd == null) throw IOException("No PDF file")
        val renderer = try {
            PdfRenderer(fd)
        } catch (e: Exception) {
            fd.close()
            throw e
        }
        return PdfDocument(fd, renderer)
    }

    fun getPageCount(doc: PdfDocument): Int = synchronized(doc) { doc.renderer.pageCount }

    fun getPageSize(doc: PdfDocument, index: Int): Size = synchronized(doc) {
        doc.renderer.openPage(index).use {
            Size(it.width * densityDpi / 72, it.height * densityDpi / 72)
        }
    }

    fun openPage(doc: PdfDocument, pageIndex: Int): Long = synchronized(doc) {
        doc.renderer.openPage(pageIndex).close()
        pageIndex.toLong()
    }

    /**
     * Draws the page scaled into the box (startX, startY, sizeX, sizeY) of the bitmap.
     */
    fun renderPageBitmap(
        doc: PdfDocument, bitmap: Bitmap, pageIndex: Int,
        startX: Int, startY: Int, drawSizeX: Int, drawSizeY: Int, renderAnnot: Boolean
    ) = synchronized(doc) {
        doc.renderer.openPage(pageIndex).use { page ->
            val matrix = Matrix().apply {
                setScale(drawSizeX.toFloat() / page.width, drawSizeY.toFloat() / page.height)
                postTranslate(startX.toFloat(), startY.toFloat())
            }
            // PdfRenderer draws only into ARGB_8888 bitmaps: other configs get a copy drawn over.
            if (bitmap.config == Bitmap.Config.ARGB_8888) {
                page.render(bitmap, null, matrix, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
            } else {
                val argb = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
                argb.eraseColor(Color.WHITE)
                page.render(argb, null, matrix, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                Canvas(bitmap).drawBitmap(argb, 0f, 0f, null)
                argb.recycle()
            }
        }
    }

}
