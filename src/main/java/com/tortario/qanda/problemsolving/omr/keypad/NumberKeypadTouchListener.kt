/*
 * Forwards touches on the drag handle to the keypad's dialog positioner in raw screen coordinates.
 * Down starts a drag, each move updates it, and up ends it with the final flag set to true.
 */
package com.tortario.qanda.problemsolving.omr.keypad

import android.view.MotionEvent
import android.view.View

class NumberKeypadTouchListener(
    private val keypadView: NumberKeypadView
) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                keypadView.drawingDialogPositioner.startDrag(event.rawX, event.rawY)
            }

            MotionEvent.ACTION_MOVE -> {
                keypadView.drawingDialogPositioner.dragTo(event.rawX, event.rawY, false)
            }

            MotionEvent.ACTION_UP -> {
                keypadView.drawingDialogPositioner.dragTo(event.rawX, event.rawY, true)
            }
        }
        // Consuming every event keeps the rest of the gesture, its MOVE and UP events, coming to
        // this listener.
        return true
    }
}
