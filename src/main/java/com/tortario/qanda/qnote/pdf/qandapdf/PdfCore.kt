/*
 * Opens a PDF from a content URI through PdfiumCore at construction and renders its pages into
 * caller-supplied bitmaps. A page is opened only on its first render, and the outcome is cached in
 * openedPages. A page that failed to open is therefore never retried and is skipped without an
 * error.
 */
package com.tortario.qanda.qnote.pdf.qandapdf

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.util.SparseBooleanArray
import com.tortario.qanda.qnote.pdf.qandapdf.pdfcore.PdfDocument
import com.tortario.qanda.qnote.pdf.qandapdf.pdfcore.PdfiumCore

class PdfCore constructor(val context: Context, pdfUri: Uri) {

    val pdfiumCore: PdfiumCore = PdfiumCore(context)
    val pdfDocument: PdfDocument
    /**
     * Maps page index to whether opening succeeded; a missing key means no attempt yet.
     */
    val openedPages: SparseBooleanArray = SparseBooleanArray()

    init {
        val parcelFileDescriptor: ParcelFileDescriptor? =
            context.contentResolver.openFileDescriptor(pdfUri, "r")
        pdfDocument = pdfiumCore.newDocument(parcelFileDescriptor)
    }

    fun renderPage(bitmap: Bitmap, pageIndex: Int, bounds: Rect) {
        try {
            if (openedPages.indexOfKey(pageIndex) < 0) {
                pdfiumCore.openPage(pdfDocument, pageIndex)
                openedPages.put(pageIndex, true)
            }
        } catch (e: Exception) {
            openedPages.put(pageIndex, false)
        }

        // Covers both a cached and a fresh failure, leaving the bitmap untouched.
        if (!openedPages.get(pageIndex, false)) {
            return
        }

        pdfiumCore.renderPageBitmap(
            pdfDocument, bitmap, pageIndex,
            bounds.left, bounds.top,
            bounds.width(), bounds.height(), false
        )
    }
}
