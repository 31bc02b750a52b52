package com.tortario.qanda.qnote.drawing.view.q_note

import com.tortario.qanda.qnote.drawing.model.QNoteComponentEvent

class ProcessEventHandler8(private val viewModel: QNoteViewModel) : Function1<QNoteComponentEvent, Unit> {
    /**
     * Forwards each component event unchanged to the view model's processEvent.
     */
    override fun invoke(it: QNoteComponentEvent) {
        viewModel.processEvent(it)
    }
}
