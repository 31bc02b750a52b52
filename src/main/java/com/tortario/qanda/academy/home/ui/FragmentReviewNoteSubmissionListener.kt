/*
 * Forwards each note submission state change reported to the dialog listener straight to the
 * fragment's processReviewNoteSubmissionState, adding no logic of its own.
 */
package com.tortario.qanda.academy.home.ui

import com.tortario.qanda.domain.academy.model.AcademyNoteSubmissionState

class FragmentReviewNoteSubmissionListener(
    private val fragment: AcademyHomeFragment
) : ReviewNoteSubmissionDialogListener {

    override fun onNoteSubmissionStateChanged(state: AcademyNoteSubmissionState) {
        fragment.processReviewNoteSubmissionState(state)
    }
}
