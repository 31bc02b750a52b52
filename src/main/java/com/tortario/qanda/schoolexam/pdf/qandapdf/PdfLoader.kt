/*
 * Supplies page images of a PDF. Construction reads every page size into a PdfInfo and lays the
 * pages out. loadVisibleImage then renders the first visible page into a view-sized ARGB bitmap,
 * and loadPageImage renders one page at its laid-out size into an RGB_565 bitmap.
 */
package com.tortario.qanda.schoolexam.pdf.qandapdf

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.util.Size
import com.tortario.qanda.schoolexam.pdf.document.Configuration
import com.tortario.qanda.schoolexam.pdf.document.DataLoader
import com.tortario.qanda.schoolexam.pdf.document.DocumentInfo
import com.tortario.qanda.schoolexam.pdf.document.ViewInfo
import com.tortario.qanda.schoolexam.pdf.qandapdf.data.ImageData

class PdfLoader(
        context: Context,
        pdfUri: Uri,
        private val viewInfo: ViewInfo,
        configuration: Configuration
) : DataLoader {

    private val pdfInfo: PdfInfo
    private val pdfCore: PdfCore = PdfCore(context, pdfUri)

    /**
     * The page count, original sizes and widest and tallest pages must be set before calculate(),
     * which reads them; the strict > keeps the first page among pages of equal size.
     */
    init {
        pdfInfo = PdfInfo(viewInfo = viewInfo, configuration = configuration)
        val documentCount = pdfCore.pdfiumCore.getPageCount(pdfCore.document)
        pdfInfo.pageCount = documentCount
        for (i in 0 until documentCount) {
            val pageSize = pdfCore.pdfiumCore.getPageSize(pdfCore.document, i)
            val pageSizeF = Size(pageSize.width, pageSize.height)
            if (pageSizeF.width > pdfInfo.maxWidthPage.width)
                pdfInfo.maxWidthPage = pageSizeF
            if (pageSizeF.height > pdfInfo.maxHeightPage.height)
                pdfInfo.maxHeightPage = pageSizeF
            pdfInfo.originalSizes.add(pageSizeF)
        }
        pdfInfo.calculate()
    }

    companion object {
        private val argbConfig = Bitmap.Config.ARGB_8888
        private val rgb565Config = Bitmap.Config.RGB_565
    }

    override fun getDocumentInfo(): DocumentInfo = pdfInfo

    /**
     * Maps the page bounds into fractions of the visible rectangle and scales them to view pixels.
     * For example, with visible left 0 and width 1000, a page left of 250 gives 0.25, which is 270
     * in a 1080-wide view. If no page intersects, the index is -1, the bounds are null and the
     * result is null; a zero view size also returns null before any bitmap is made.
     */
    override fun loadVisibleImage(visibleRect: RectF): ImageData? {
        val pageIndex = pdfInfo.getVisiblePageRange(visibleRect).first
        val docPageStartBounds = pdfInfo.getPageBounds(pageIndex) ?: return null
        val pageStartBounds = RectF(docPageStartBounds)
        val viewWidth = viewInfo.width
        val viewHeight = viewInfo.height
        if (viewWidth == 0 || viewHeight == 0) return null
        val bitmap = Bitmap.createBitmap(viewWidth, viewHeight, argbConfig)

        val left = (pageStartBounds.left - visibleRect.left) / visibleRect.width()
        val top = (pageStartBounds.top - visibleRect.top) / visibleRect.height()
        val right = (pageStartBounds.right - visibleRect.left) / visibleRect.width()
        val bottom = (pageStartBounds.bottom - visibleRect.top) / visibleRect.height()

        pdfCore.renderPage(bitmap, pageIndex, Rect((viewInfo.width * left).toInt(), (viewInfo.height * top).toInt(), (viewInfo.width * right).toInt(), (viewInfo.height * bottom).toInt()))
        return ImageData(bitmap, pageStartBounds, visibleRect)

    }

    /**
     * Renders from the bitmap's origin across the page's full laid-out size; a page laid out as
     * 0×0 returns null, since Bitmap.createBitmap rejects zero sides.
     */
    override suspend fun loadPageImage(pageIndex: Int): ImageData? {
        val rect = pdfInfo.getPageBounds(pageIndex) ?: return null
        val width = rect.width()
        val height = rect.height()

        if (width == 0 || height == 0) return null
        val bitmap = Bitmap.createBitmap(width, height, rgb565Config)
        pdfCore.renderPage(bitmap, pageIndex, Rect(0, 0, rect.right - rect.left, rect.bottom - rect.top))
        return ImageData(bitmap, RectF(rect), RectF(rect))
    }
}
