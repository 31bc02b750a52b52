/*
 * Sends touches on a user-solution view to its drawing dialog positioner, using raw screen
 * coordinates: down starts a drag, move updates it, and up ends it with the final flag set. It
 * always returns true, so every event is consumed, even actions it does not handle.
 */
package com.tortario.camera.ui.activity.camera

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.tortario.camera.databinding.FragmentCameraBinding
import com.tortario.qanda.baseapp.util.isFragmentInactive
import com.tortario.qanda.reviewnote.note.ui.popup.UserSolutionView

@SuppressLint("ClickableViewAccessibility")
class UserSolutionTouchListener(private val view: UserSolutionView) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN ->
                view.drawingDialogPositioner.onDragStart(event.rawX, event.rawY)
            MotionEvent.ACTION_UP ->
                view.drawingDialogPositioner.onDrag(event.rawX, event.rawY, true)
            MotionEvent.ACTION_MOVE ->
                view.drawingDialogPositioner.onDrag(event.rawX, event.rawY, false)
        }
        return true
    }
}
