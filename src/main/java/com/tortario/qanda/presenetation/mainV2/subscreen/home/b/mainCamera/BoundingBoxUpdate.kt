/*
 * Invoked as a callback, it converts the stored integer Rect to a RectF and sets it as the OCR
 * view's vision bounding box.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.b.mainCamera

import android.graphics.Rect
import android.graphics.RectF
import com.tortario.baseapp.view.ocrTextDetector.NewOcrTextDetectView

class BoundingBoxUpdate(
    private val view: NewOcrTextDetectView,
    private val rect: Rect
) : () -> Unit {
    override fun invoke() {
        view.setVisionBoundingBox(RectF(rect))
    }
}
