/*
 * Steps the touch manager's scroller and, while it is still running, moves the view to the
 * scroller's current position.
 */
package com.tortario.qanda.schoolexam.drawing.view.q_note

class ComputeScrollAction(
    private val model: QNoteViewModel,
) : () -> Unit {
    override fun invoke() {
        model.touchManager.run {
            if (scroller.computeScrollOffset()) moveTo(scroller.currX.toFloat(), scroller.currY.toFloat())
        }
    }
}
