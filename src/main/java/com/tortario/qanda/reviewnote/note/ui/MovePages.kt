package com.tortario.qanda.reviewnote.note.ui

import timber.log.Timber

internal suspend fun ReviewNoteViewModel.movePages(
    targetNoteId: String,
    pageIds: List<String>,
) {
    val result = transferNotePagesUseCase(
        sourceNoteId = noteName,
        targetNoteId = targetNoteId,
        pageIds = pageIds,
    )

    if (result.isSuccess) {
        // The state still holds the list from before the transfer.
        if (notePagesState.value.pages.size == 1) {
            problemInfoEvents.emit(Unit)
            return
        } else {
            loadNotePages()
        }
    }

    // Failures are only logged, with no toast, unlike page deletion.
    result.exceptionOrNull()?.let { exception ->
        Timber.d(exception)
    }
}
