package com.tortario.qanda.reviewnote.note.ui

internal suspend fun ReviewNoteViewModel.showProblemInfo() {
    // Carries no payload; collectors decide the destination.
    _navigationEvents.emit(Unit)
}
