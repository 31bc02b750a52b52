/*
 * A SubsamplingScaleImageView that holds the PDF file and the render scale its decoder factory
 * reads. It counts pages lazily and recycles itself when detached from the window.
 */
package com.tortario.qanda.schoolexam.pdfpreview

import android.content.Context
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.util.AttributeSet
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import java.io.File

class SchoolExamPdfView(context: Context, attributeSet: AttributeSet?) :
    SubsamplingScaleImageView(context, attributeSet) {

    var pdfFile: File? = null
    val pageCount: Int
        get() = pageCountLazy.value
    /**
     * This is computed once, on the first read of pageCount, so pdfFile must be set before then;
     * later changes to pdfFile do not update it.
     */
    private val pageCountLazy = lazy {
        val descriptor = ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY)
        descriptor.use {
            val renderer = PdfRenderer(it)
            try {
                renderer.pageCount
            } finally {
                renderer.close()
            }
        }
    }

    /**
     * Each decoder the factory makes reads this value, so a change reaches only decoders made
     * afterwards.
     */
    var renderScale: Float = DEFAULT_SCALE

    init {
        setMinimumTileDpi(DEFAULT_TILE_DPI)
        setMinimumScaleType(4)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        recycle()
    }

    companion object {
        private const val DEFAULT_TILE_DPI = 120
        private const val DEFAULT_SCALE = 8f
    }
}
