/*
 * Holds a view and an integer Rect, and turns the update into a no-argument callback.
 */
package com.tortario.qanda.mainV2.home.ui

import android.graphics.Rect
import android.graphics.RectF
import com.tortario.qanda.baseapp.ui.ocrTextDetector.NewOcrTextDetectView

internal class MainCameraFragmentUpdateBoundingBox(
    private val view: NewOcrTextDetectView,
    private val rect: Rect
): Function0<Unit> {
        override fun invoke() {
            // A new RectF copy of the rect is built and set as the view's vision bounding box on
            // each call.
            view.setVisionBoundingBox(RectF(rect))
        }
    }
