package com.tortario.qanda.reviewnote.note.ui

internal fun ReviewNoteViewModel.showMore(state: Boolean) {
    // Writes the saving state, not a separate flag.
    _isSavingState.value = state
}
