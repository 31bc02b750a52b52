/*
 * Holds a callback that, for each detected text rectangle, refreshes the crop-threshold flag on
 * the view model and then sets the rectangle as the OCR detect view's bounding box, only while
 * text detection is enabled.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.old

import android.graphics.Rect
import com.tortario.baseapp.view.ocrTextDetector.NewOcrTextDetectView

class OcrRectConsumer(private val fragment: HomeFragment) {

    /**
     * Comparing the enabled value with true treats null as disabled, so such rectangles are
     * dropped.
     */
    val rectConsumer: kotlin.jvm.functions.Function1<Rect, kotlin.Unit> = {
        if (fragment.viewModel.isTextDetectionEnabled.d() == true) {
            fragment.viewModel.isCropInsideThreshold.l(fragment.isCropInsideThreshold())
            val view: NewOcrTextDetectView = fragment.realTimeBinding.ocrTextDetectView
            // The Rect is converted to a RectF inside VisionBoundingBoxAction when the view runs
            // it.
            view.runWithRestart(VisionBoundingBoxAction(view, it))
        }
    }
}
