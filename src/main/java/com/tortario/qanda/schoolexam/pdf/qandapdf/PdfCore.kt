/*
 * Opens a PDF from a content Uri in read mode through PdfiumCore and renders its pages into
 * caller-supplied bitmaps, opening each page at most once and remembering pages that failed to
 * open.
 */
package com.tortario.qanda.schoolexam.pdf.qandapdf

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.util.SparseBooleanArray
import com.tortario.qanda.schoolexam.pdf.qandapdf.pdfcore.PdfDocument
import com.tortario.qanda.schoolexam.pdf.qandapdf.pdfcore.PdfiumCore

class PdfCore(val context: Context, pdfUri: Uri) {

    val pdfiumCore = PdfiumCore(context)

    val document: PdfDocument = pdfiumCore.newDocument(context.contentResolver.openFileDescriptor(pdfUri, "r"))

    /**
     * Per-page open state: true once opened, false after a failed open, and no entry if the page
     * has not been tried yet.
     */
    private val openedPages = SparseBooleanArray()

    fun renderPage(bitmap: Bitmap, pageIndex: Int, rect: Rect) {
        try {
            if (openedPages.indexOfKey(pageIndex) < 0) {
                pdfiumCore.openPage(document, pageIndex)
                openedPages.put(pageIndex, true)
            }
        } catch (e: Exception) {
            // A page that fails to open is remembered and never rendered
            openedPages.put(pageIndex, false)
        }
        // The default of false means only pages that opened successfully reach the render call.
        if (!openedPages[pageIndex, false]) return
        pdfiumCore.renderPageBitmap(document, bitmap, pageIndex, rect.left, rect.top, rect.width(), rect.height(), false)
    }
}
