/*
 * Merges a page's rendered PDF image with its drawing layer into one bitmap. DataLoader supplies
 * the PDF page and DataProvider supplies the drawing. The method returns null if either source
 * yields null. Only a copy of the PDF bitmap receives the drawing, so the source bitmaps stay
 * unchanged.
 */
package com.tortario.qanda.schoolexam.drawing

import android.graphics.Canvas
import com.tortario.qanda.schoolexam.pdf.document.DataLoader
import com.tortario.qanda.schoolexam.pdf.qandapdf.PdfLoader
import com.tortario.qanda.schoolexam.pdf.qandapdf.data.ImageData

class BitmapComposer(
    private val dataLoader: DataLoader,
    private val dataProvider: DataProvider
) {
    /**
     * Supplies the drawing layer for a page index, or null if there is none.
     */
    interface DataProvider {
        fun getPageImage(pageIndex: Int): ImageData?
    }

    suspend fun getWholeBitmap(
        pageIndex: Int
    ): ImageData? {
        val pdfPageImage = dataLoader.load(pageIndex) ?: return null
        val drawingPageImage = dataProvider.getPageImage(pageIndex) ?: return null

        // Copies are made with mutable set to true because Canvas needs a mutable target bitmap.
        val pdfBitmap = pdfPageImage.bitmap.copy(PdfLoader.RGB_565, true)
        val drawingBitmap = drawingPageImage.bitmap.copy(PdfLoader.ARGB_8888, true)
        val canvas = Canvas(pdfBitmap)
        // The drawing is placed at the origin without scaling, so it lines up with the page only
        // if both bitmaps share pixel dimensions.
        canvas.drawBitmap(drawingBitmap, 0f, 0f, null)

        // Both rect fields take the PDF page's pageRectF.
        return ImageData(
            bitmap = pdfBitmap,
            pageRect = pdfPageImage.pageRectF,
            screenRectF = pdfPageImage.pageRectF
        )
    }
}
