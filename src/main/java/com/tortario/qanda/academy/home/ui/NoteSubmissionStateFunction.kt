/*
 * Hands every note submission state it receives to the fragment's
 * processReviewNoteSubmissionState, the same path FragmentReviewNoteSubmissionListener takes.
 */
package com.tortario.qanda.academy.home.ui

import com.tortario.qanda.domain.academy.model.AcademyNoteSubmissionState

internal class NoteSubmissionStateFunction(
    private val fragment: AcademyHomeFragment
) : (AcademyNoteSubmissionState) -> Unit {
    override fun invoke(state: AcademyNoteSubmissionState) {
        fragment.processReviewNoteSubmissionState(state)
    }
}
