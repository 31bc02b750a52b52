/*
 * Function object that, when invoked, posts HideLoading to the view model's view event stream.
 */
package com.tortario.qanda.qnote.drawing.view.q_note

import com.tortario.qanda.qnote.drawing.model.QNoteViewEvent

class RedoCallback(
    private val model: QNoteViewModel
)
    : () -> Unit {
    override fun invoke() {
        model.postViewEvent(model.viewEvents, QNoteViewEvent.HideLoading)
    }
}
