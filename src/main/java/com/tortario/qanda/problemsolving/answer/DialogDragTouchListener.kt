/*
 * Forwards a view's raw screen touch coordinates to the drawing dialog positioner of an
 * AnswerExplanationView: a press starts a drag, a move updates it with false, and lifting the
 * finger passes true as the third argument.
 */
package com.tortario.qanda.problemsolving.answer

import android.view.MotionEvent
import android.view.View

class DialogDragTouchListener(
    private val view: AnswerExplanationView,
): View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                view.drawingDialogPositioner.apply {
                    startDrag(event.rawX, event.rawY)
                }

            }
            MotionEvent.ACTION_MOVE -> {
                view.drawingDialogPositioner.apply {
                    dragTo(event.rawX, event.rawY, false)
                }
            }
            MotionEvent.ACTION_UP -> {
                view.drawingDialogPositioner.apply {
                    dragTo(event.rawX, event.rawY, true)
                }

            }
        }
        // Every event is consumed, including cancel and other actions, which this listener
        // ignores.
        return true
    }
}
