/*
 * Handles a new crop rectangle only while real-time mode is on. It rechecks whether the title
 * fits, then has the OCR view apply the rectangle through a restart.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.b.mainCamera

import android.graphics.Rect
import androidx.core.view.isVisible

class SetCameraModeRectListener(
    private val fragment: MainCameraFragment
) : (Rect) -> Unit {
    override fun invoke(cropRect: Rect) {
        // Comparing with true treats a null mode value as off.
        if (fragment.homeViewModel.realTimeMode.value == true) {
            fragment.binding.realTimeBody.tvRealTimeTitle.isVisible =
                MainCameraFragment.isCropAreaLargeEnough(fragment)

            fragment.binding.realTimeBody.ocrTextDetectView.runWithRestart(
                BoundingBoxUpdate(
                    fragment.binding.realTimeBody.ocrTextDetectView,
                    cropRect
                )
            )

        }
    }
}
