/*
 * Ties a submission to its note and page names and a pending-or-completed update state.
 */
package com.tortario.qanda.domain.reviewnote.model

data class ReviewNoteSubmission(
    val noteName: String,
    val notePageName: String,
    val updatedTime: UpdateState

) {
    enum class UpdateState { PENDING, COMPLETED }
}
