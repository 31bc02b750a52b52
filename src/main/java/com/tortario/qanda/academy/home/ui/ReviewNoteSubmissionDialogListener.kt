package com.tortario.qanda.academy.home.ui

import com.tortario.qanda.domain.academy.model.AcademyNoteSubmissionState

/**
 * Called with each new review-note submission state.
 */
interface ReviewNoteSubmissionDialogListener {
    fun onNoteSubmissionStateChanged(state: AcademyNoteSubmissionState)
}
