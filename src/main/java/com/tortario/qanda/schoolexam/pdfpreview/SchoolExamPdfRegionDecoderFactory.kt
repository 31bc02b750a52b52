package com.tortario.qanda.schoolexam.pdfpreview

import com.davemorrissey.labs.subscaleview.decoder.DecoderFactory
import java.io.File

class SchoolExamPdfRegionDecoderFactory(
    private val view: SchoolExamPdfView,
    private val file: File
) :
    DecoderFactory<SchoolExamPdfRegionDecoder> {
    /**
     * view.renderScale is read on each make(), so a decoder keeps the scale current at creation.
     */
    override fun make(): SchoolExamPdfRegionDecoder =
        SchoolExamPdfRegionDecoder(view, file, view.renderScale)
}
