/*
 * Selects which of the two TrackAttachment PDFs to view: problems-only or answers-only.
 */
package com.tortario.qanda.domain.schoolexam.model

enum class TrackAttachmentView {
    PROBLEMS_ONLY_PDF,
    ANSWERS_ONLY_PDF
}
