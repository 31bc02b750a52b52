/*
 * Deferred action that converts an integer rectangle to a new RectF and sets it as the OCR detect
 * view's vision bounding box.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home

import android.graphics.Rect
import android.graphics.RectF
import com.tortario.baseapp.view.ocrTextDetector.NewOcrTextDetectView
import kotlin.jvm.internal.Lambda

class OcrBoundingBoxAction(private val view: NewOcrTextDetectView, private val rect: Rect) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        view.setVisionBoundingBox(RectF(rect))
    }
}
