/*
 * Clears a CEditText's text and error when a touch lands on its visible clear drawable, consuming
 * those touches and passing others on.
 */
package com.tortario.qanda.baseapp.ui

import android.view.MotionEvent
import android.view.View

class ClearButtonTouchListener(private val editText: CEditText) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        val touchX = event?.x
        val clearButton = editText.clearDrawable!!
        when {
            // Example: width 500, right padding 20 and drawable width 40 mean any x above 440 hits
            // the drawable.
            clearButton.isVisible && touchX!! > (editText.width - editText.paddingRight) - clearButton.intrinsicWidth -> {
                if (event!!.action == MotionEvent.ACTION_UP) {
                    editText.error = null
                    editText.text = null
                }
                return true
            }
            else -> return false
        }
    }
}
