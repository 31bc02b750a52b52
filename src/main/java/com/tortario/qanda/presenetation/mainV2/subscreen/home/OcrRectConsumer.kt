/*
 * Handles each detected OCR rectangle, but only while OCR detection is active. It refreshes the
 * readiness flag, then sets the view's bounding box and replays its animation.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home

import android.graphics.Rect
import kotlin.jvm.internal.Lambda

class OcrRectConsumer(private val fragment: HomeFragment) : Lambda<Unit>(1), Function1<Rect, Unit> {
    override fun invoke(rect: Rect) {
        // Only an exact true passes; false or null skips the whole update.
        if (fragment.getViewModel().isOcrDetecting.d() == true) {
            run {
                val viewModel = fragment.getViewModel()
                viewModel.isOcrReady.l(fragment.checkOcrReady())
            }
            fragment.getBinding().ocrTextDetectView.let { view ->
                OcrBoundingBoxAction(view, rect).let { action ->
                    if (view.isAnimating()) {
                        view.cancelAnimation()
                        action()
                        view.playAnimation()
                    }
                    else {
                        action()
                        view.playAnimation()
                    }
                }
            }
        }
    }
}
