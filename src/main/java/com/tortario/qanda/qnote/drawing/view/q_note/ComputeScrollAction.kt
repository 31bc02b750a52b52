/*
 * Steps the touch manager's scroller and, while it is still scrolling, passes its current integer
 * offsets as floats to clampPosition.
 */
package com.tortario.qanda.qnote.drawing.view.q_note

class ComputeScrollAction(private val viewModel: QNoteViewModel) : Function0<Unit> {
    override fun invoke() {
        val touchManager = viewModel.touchManager
        val scroller = touchManager.scroller
        if(scroller.computeScrollOffset()) {
            touchManager.clampPosition(scroller.currX.toFloat(), scroller.currY.toFloat())
        }
    }
}
