package com.tortario.qanda.qnote.drawing.view.q_note

import com.tortario.qanda.qnote.drawing.model.QNoteViewEvent

internal fun QNoteViewModel.undo1() {
    postViewEvent(viewEvents, QNoteViewEvent.HideLoading)
}
