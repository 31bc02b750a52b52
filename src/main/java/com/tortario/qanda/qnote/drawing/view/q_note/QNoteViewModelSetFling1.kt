package com.tortario.qanda.qnote.drawing.view.q_note

internal fun QNoteViewModel.setFling1(fling: Boolean) {
    // Only the fling flag changes; the rest of the configuration stays as it was.
    touchManager.configuration2.flingEnabled = fling
}
