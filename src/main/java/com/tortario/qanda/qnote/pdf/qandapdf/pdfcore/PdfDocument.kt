package com.tortario.qanda.qnote.pdf.qandapdf.pdfcore

import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor

/**
 * An open PDF file, as PdfiumCore.newDocument returns it (written from PdfCore's calls; pages are
 * read with the platform's PdfRenderer).
 */
class PdfDocument internal constructor(
    internal val fileDescriptor: ParcelFileDescriptor,
    internal val renderer: PdfRenderer
)
