package com.tortario.qanda.qnote.drawing.view.q_note

import com.tortario.qanda.qnote.drawing.model.QNoteViewEvent

internal fun QNoteViewModel.updateCoordination1() {
    // Only asks the view to redraw. No state changes here.
    postViewEvent(viewEvents, QNoteViewEvent.Invalidate)
}
