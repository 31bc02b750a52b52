package com.tortario.reviewnote.ui.contract

/**
 * Carries the note ids and optional review reason into CreateCardContract.
 */
data class NoteContractModel(
    var noteId: Long,
    var noteCoverId: Long,
    var reviewReasonStatus: String?
)
