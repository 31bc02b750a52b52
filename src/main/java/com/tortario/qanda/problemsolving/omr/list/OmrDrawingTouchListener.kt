/*
 * Turns touches on a view into drag calls on the expanded view's drawing dialog positioner, using
 * screen-absolute raw coordinates.
 */
package com.tortario.qanda.problemsolving.omr.list

import android.view.MotionEvent
import android.view.View

class OmrDrawingTouchListener(private val expandedView: OmrSubjectiveAnswerExpandedView) : View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                expandedView.drawingDialogPositioner.startDrag(event.rawX, event.rawY)
            }
            MotionEvent.ACTION_UP -> {
                // Only the lift passes true here; each move passes false.
                expandedView.drawingDialogPositioner.dragTo(event.rawX, event.rawY, true)
            }
            MotionEvent.ACTION_MOVE -> {
                expandedView.drawingDialogPositioner.dragTo(event.rawX, event.rawY, false)
            }
        }
        // Consuming every event keeps the move and up events arriving after the down.
        return true
    }
}
