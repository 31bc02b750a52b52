/*
 * Passes touches on this view to drawingOmrView's drawingDialogPositioner in raw screen
 * coordinates. Down starts a drag, move updates it with false, and up ends it with true. Every
 * event is consumed, and other actions such as cancel make no call.
 */
package com.tortario.qanda.problemsolving.omr

import android.view.MotionEvent
import android.view.View

class DrawingOmrViewTouchListener(private val drawingOmrView: DrawingOmrView) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> drawingOmrView.drawingDialogPositioner
                .startDrag(event.rawX, event.rawY)
            MotionEvent.ACTION_UP -> drawingOmrView.drawingDialogPositioner
                .dragTo(event.rawX, event.rawY, true)
            MotionEvent.ACTION_MOVE -> drawingOmrView.drawingDialogPositioner
                .dragTo(event.rawX, event.rawY, false)
        }
        return true
    }
}
