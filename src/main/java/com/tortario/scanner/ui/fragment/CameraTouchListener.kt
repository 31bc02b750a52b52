package com.tortario.scanner.ui.fragment

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

class CameraTouchListener(private val cameraFragment: CameraFragment) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            cameraFragment.cameraInterface?.focusAt(event.x, event.y)
        }
        return false
    }
}
