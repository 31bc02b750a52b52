/*
 * Handles a new crop rectangle, but only while real-time mode is enabled; otherwise the rectangle
 * is dropped.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.a

import android.graphics.Rect
import androidx.core.view.isVisible

internal class SetCameraModeRectHandler(
    private val fragment: MainHomeFragmentA,
) : (Rect) -> Unit {
    override fun invoke(rect: Rect) {
        if (fragment.homeViewModel.realTimeEnabled.value) {
            fragment.binding.camera.realTimeBody.tvRealTimeTitle.isVisible = fragment.isCropBigEnough()

            val view = fragment.binding.camera.realTimeBody.ocrTextDetectView
            // The bounding-box update goes to runWithRestart as a deferred action instead of being
            // set directly.
            view.runWithRestart(
                SetCameraModeBoundingBox(view, rect),
            )
        }
    }
}
