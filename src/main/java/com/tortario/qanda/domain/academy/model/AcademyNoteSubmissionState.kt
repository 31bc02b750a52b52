package com.tortario.qanda.domain.academy.model

import bu.g_2

/**
 * Sealed, so a when over it must cover all five cases, and submissionTime may be null.
 */
sealed interface AcademyNoteSubmissionState {
    data class NeedSubmission(val submissionTime: g_2?) : AcademyNoteSubmissionState

    object NoNotesToSubmit : AcademyNoteSubmissionState

    object SubmittedSuccessfully : AcademyNoteSubmissionState

    object Cancelled : AcademyNoteSubmissionState

    object Failed : AcademyNoteSubmissionState
}
