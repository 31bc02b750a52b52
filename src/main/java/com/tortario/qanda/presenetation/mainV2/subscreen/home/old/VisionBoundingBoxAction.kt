/*
 * Action that converts the stored Rect to a RectF and sets it as the OCR detect view's vision
 * bounding box when invoked.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.old

import android.graphics.Rect
import android.graphics.RectF
import com.tortario.baseapp.view.ocrTextDetector.NewOcrTextDetectView

class VisionBoundingBoxAction (private val view: NewOcrTextDetectView, private val rect: Rect)
    :kotlin.jvm.functions.Function0<kotlin.Unit> {
    override fun invoke() {
        view.setVisionBoundingBox(RectF(rect))
    }
}
