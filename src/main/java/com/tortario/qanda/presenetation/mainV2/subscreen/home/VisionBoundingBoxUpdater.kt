/*
 * Copies the Rect into a new RectF on each invoke, so changes to that same Rect show up on the
 * next call.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home

import android.graphics.Rect
import android.graphics.RectF
import com.tortario.baseapp.view.ocrTextDetector.NewOcrTextDetectView

internal class VisionBoundingBoxUpdater(
    private val view: NewOcrTextDetectView,
    private val rect: Rect
) : Function0<Unit> {
    override fun invoke() {
        view.setVisionBoundingBox(RectF(rect))
    }
}
