/*
 * Sealed set of note submission outcomes: only NeedSubmission carries data, a nullable submission
 * time, while the other four are singletons, so a when over them can be exhaustive.
 */
package com.tortario.qanda.domain.academy.model

import kotlinx.datetime.LocalDateTime

sealed interface AcademyNoteSubmissionState {
    data class NeedSubmission(val submissionTime: LocalDateTime?) : AcademyNoteSubmissionState

    object NoNotesToSubmit : AcademyNoteSubmissionState

    object SubmittedSuccessfully : AcademyNoteSubmissionState

    object Cancelled : AcademyNoteSubmissionState

    object Failed : AcademyNoteSubmissionState
}
