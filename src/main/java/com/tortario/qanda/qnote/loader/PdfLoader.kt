/*
 * Renders a PDF into bitmaps for the drawing view. On construction it reads every page's size from
 * the PDF core into a PdfInfo layout object, tracks the widest and the tallest page, and then
 * calls recycle on it. loadVisibleImage finds the first page the visible rect touches and draws it
 * into a bitmap the size of the view. loadPageImage draws one whole page at its stored size into a
 * bitmap that uses half the memory per pixel.
 */
package com.tortario.qanda.qnote.loader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.util.Size
import com.tortario.qanda.qnote.drawing.model.Image
import com.tortario.qanda.qnote.model.Configuration
import com.tortario.qanda.qnote.model.DocumentInfo
import com.tortario.qanda.qnote.model.ViewInfo
import com.tortario.qanda.qnote.pdf.qandapdf.PdfCore
import com.tortario.qanda.qnote.pdf.qandapdf.PdfInfo

class PdfLoader(
    context: Context,
    pdfUri: Uri,
    private val viewInfo: ViewInfo,
    configuration: Configuration
) : DataLoader {

    private val pdfCore = PdfCore(context, pdfUri)
    private val pdfInfo = PdfInfo(viewInfo, configuration)

    init {
        val pageCount = pdfCore.pdfiumCore.getPageCount(pdfCore.pdfDocument)
        pdfInfo.pageCount = pageCount
        for (i in 0 until pageCount) {
            val it = pdfCore.pdfiumCore.getPageSize(pdfCore.pdfDocument, i)
            val size = Size(it.width, it.height)
            // defaultPageSize ends up as the widest page and alternatePageSize as the tallest,
            // because each is replaced only by a strictly larger value; the two can come from
            // different pages.
            if (size.width > pdfInfo.defaultPageSize.width) pdfInfo.defaultPageSize = size
            if (size.height > pdfInfo.alternatePageSize.height) pdfInfo.alternatePageSize = size
            pdfInfo.originalPageSizes.add(size)
        }
        // Runs only after every page size and both maximum sizes have been set.
        pdfInfo.recycle()
    }

    override fun getDocumentInfo(): DocumentInfo = pdfInfo

    override fun loadVisibleImage(visibleRectF: RectF): Image? {
        // Only the first page in the range is rendered; any later pages that overlap the visible
        // rect are not drawn here.
        val pageIndex = pdfInfo.getPageRange(visibleRectF).first
        val originalRect = pdfInfo.getPageSize(pageIndex) ?: return null
        val pageRectF = RectF(originalRect) // rect of the visible page
        val width = viewInfo.getWidth()
        val height = viewInfo.getHeight()
        // Bitmap.createBitmap throws on a zero dimension, so this returns null instead.
        if (width == 0 || height == 0) return null
        val bitmap = Bitmap.createBitmap(width, height, VISIBLE_BITMAP_QUALITY)
        // Page edges become fractions of the visible rect. For example, visible left 100, visible
        // width 400 and page left 0 give l = -0.25, so the page starts a quarter of the view width
        // left of the bitmap.
        val l = (pageRectF.left - visibleRectF.left) / visibleRectF.width()
        val t = (pageRectF.top - visibleRectF.top) / visibleRectF.height()
        val r = (pageRectF.right - visibleRectF.left) / visibleRectF.width()
        val b = (pageRectF.bottom - visibleRectF.top) / visibleRectF.height()
        // The destination rect scales those fractions to view pixels and can reach past the bitmap
        // on any side.
        pdfCore.renderPage(
            bitmap, pageIndex,
            Rect((viewInfo.getWidth() * l).toInt(), (viewInfo.getHeight() * t).toInt(),
                (viewInfo.getWidth() * r).toInt(), (viewInfo.getHeight() * b).toInt()
            )
        )
        return Image(bitmap, pageRectF, visibleRectF)
    }

    override suspend fun loadPageImage(index: Int): Image? {
        val originalRect = pdfInfo.getPageSize(index) ?: return null
        val width = originalRect.width()
        val height = originalRect.height()
        if (width == 0 || height == 0) return null
        val bitmap = Bitmap.createBitmap(width, height, WHOLE_BITMAP_QUALITY)
        // The destination covers the whole bitmap, since both use the page rect's own width and
        // height.
        pdfCore.renderPage(bitmap, index, Rect(0, 0, (originalRect.right - originalRect.left), (originalRect.bottom - originalRect.top)))
        return Image(bitmap, RectF(originalRect), RectF(originalRect))
    }

    companion object {
        /**
         * Visible renders keep full colour and alpha; whole-page renders use 2 bytes per pixel
         * instead of 4.
         */
        val VISIBLE_BITMAP_QUALITY = Bitmap.Config.ARGB_8888
        val WHOLE_BITMAP_QUALITY = Bitmap.Config.RGB_565
    }
}
