/*
 * Forwards each received component event unchanged to the view model's processEvent, which handles
 * it in a coroutine.
 */
package com.tortario.qanda.schoolexam.drawing.view.q_note

import com.tortario.qanda.schoolexam.drawing.model.QNoteComponentEvent

class ProcessEventHandler5(
    private val model: QNoteViewModel,
) : Function1<QNoteComponentEvent, Unit> {
    override fun invoke(input: QNoteComponentEvent) {
        model.processEvent(input)
    }
}
