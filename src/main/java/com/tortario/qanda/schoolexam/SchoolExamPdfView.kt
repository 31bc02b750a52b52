/*
 * Extends b_2 to hold the PDF file being shown and applies tile and scale settings at
 * construction. Its page count is read lazily from that file.
 */
package com.tortario.qanda.schoolexam

import android.content.Context
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.util.AttributeSet
import java.io.File
import pl.b_2

class SchoolExamPdfView(context: Context, attr: AttributeSet?): b_2(context, attr) {

    companion object {
        const val defaultPage = 0
    }

    var maxScale = 8.0f
    lateinit var pdfFile : File
    /**
     * Evaluated once, on the first read of pageCount, so pdfFile must be set before then, and
     * later changes to pdfFile don't update the count. The renderer and descriptor are closed even
     * if reading fails.
     */
    private val pageCountLazy = lazy {
        val descriptor = ParcelFileDescriptor.open(
            pdfFile, ParcelFileDescriptor.MODE_READ_ONLY
        )
        descriptor.use {
            val renderer = PdfRenderer(it)
            try {
                renderer.pageCount
            } finally {
                renderer.close()
            }
        }
    }
    val pageCount by pageCountLazy

    init {
        setMinimumTileDpi(120)
        setMinimumScaleType(4)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        u(true)
        j1 = null
        k1 = null
        l1 = null
        m1 = null
    }
}
