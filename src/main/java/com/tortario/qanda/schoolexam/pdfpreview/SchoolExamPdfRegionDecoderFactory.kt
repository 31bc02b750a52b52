package com.tortario.qanda.schoolexam.pdfpreview

import ao.b_2
import java.io.File

class SchoolExamPdfRegionDecoderFactory(
    private val view: SchoolExamPdfView,
    private val file: File
) :
    b_2<SchoolExamPdfRegionDecoder> {
    /**
     * view.scale is read on each make(), so a decoder keeps the scale current at creation.
     */
    override fun make(): SchoolExamPdfRegionDecoder =
        SchoolExamPdfRegionDecoder(view, file, view.scale)
}
