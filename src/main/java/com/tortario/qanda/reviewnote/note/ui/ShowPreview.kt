package com.tortario.qanda.reviewnote.note.ui

internal suspend fun ReviewNoteViewModel.showPreview() {
    // Preview is driven by the drawing-save event stream.
    _drawingSaveEvents.emit(Unit)
}
