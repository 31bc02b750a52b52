/*
 * Wraps a fixed rectangle as a no-argument action that sets the detect view's vision bounding box.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.a

import android.graphics.Rect
import android.graphics.RectF
import com.tortario.baseapp.view.ocrTextDetector.NewOcrTextDetectView

internal class SetCameraModeBoundingBox(
    private val view: NewOcrTextDetectView,
    private val rect: Rect,
) : () -> Unit {
    override fun invoke() {
        // RectF(rect) converts the integer edges to floats when invoked.
        view.setVisionBoundingBox(RectF(rect))
    }
}
