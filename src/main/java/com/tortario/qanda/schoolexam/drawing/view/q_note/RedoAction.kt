package com.tortario.qanda.schoolexam.drawing.view.q_note

import com.tortario.qanda.baseapp.util.sendValue
import com.tortario.qanda.schoolexam.drawing.model.QNoteViewEvent

/**
 * Posts a HideLoading view event through the view model's LiveData, and does nothing else.
 */
class RedoAction(
    private val model: QNoteViewModel,
) : () -> Unit {
    override fun invoke() {
        model.viewEvents.sendValue(QNoteViewEvent.HideLoading)
    }
}
