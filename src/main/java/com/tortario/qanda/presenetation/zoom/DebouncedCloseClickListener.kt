/*
 * Closes the given ZoomableImageActivity with RESULT_FIRST_USER on click, ignoring clicks that
 * come less than minClickInterval ms after the last accepted one.
 */
package com.tortario.qanda.presenetation.zoom

import android.app.Activity
import android.view.View

class DebouncedCloseClickListener(
    private var lastClickTime: Long,
    private val minClickInterval: Long,
    private val activity: ZoomableImageActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentClickTime = System.currentTimeMillis()
        val elapsedTime = currentClickTime - lastClickTime

        // Starting from 0, the first click always passes.
        if (elapsedTime >= minClickInterval) {
            activity.setResult(Activity.RESULT_FIRST_USER)
            activity.finish()

            lastClickTime = currentClickTime
        }
    }
}
