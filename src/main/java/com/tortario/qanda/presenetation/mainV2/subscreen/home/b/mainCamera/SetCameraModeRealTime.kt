/*
 * Applies a real-time mode flag to the camera screen. False cancels a running shake animation,
 * stops the camera, pauses the real-time animation and resets the guide views. True starts the
 * camera, shows the real-time texts and animation, and shows the title only when the crop area is
 * large enough. Both branches then bring the crop view, OCR detector, switch and loading button in
 * line with the flag.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.b.mainCamera

import android.graphics.RectF
import android.view.View
import androidx.core.view.isVisible
import com.tortario.baseapp.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class SetCameraModeRealTime(private val fragment: MainCameraFragment) : FlowCollector<Boolean> {
    override suspend fun emit(realTimeMode: Boolean) {
        when (realTimeMode) {
            false -> {
                if (fragment.shakeAnimator.isRunning) fragment.shakeAnimator.cancel()
                fragment.cameraInterface?.stop()
                fragment.binding.run {
                    realTimeBody.realTimeAnimation.pauseAnimation()
                    R.style.resetVisibility(realTimeBody.tvRealTimeTitle)
                    R.style.resetVisibility(realTimeBody.tvRealTimeGuide)
                    R.style.resetVisibility(realTimeBody.ivRealTimeGuide)
                }
            }
            true -> {
                // Suspends for one millisecond, letting other work on the dispatcher run before
                // the camera starts.
                delay(1L)
                fragment.cameraInterface?.start()
                fragment.binding.mode.tvModeTitle.setText(com.tortario.qanda.R.string.realtime_calculator)
                fragment.binding.mode.tvModeMessage.setText(com.tortario.qanda.R.string.realtime_title)
                fragment.binding.realTimeBody.tvRealTimeTitle.visibility = when (MainCameraFragment.isCropAreaLargeEnough(fragment)) {
                    true -> View.VISIBLE
                    false -> View.GONE
                }
                fragment.binding.realTimeBody.realTimeAnimation.resumeAnimation()
            }
        }

        fragment.binding.cameraCropView.setRealTimeMode(realTimeMode)

        if (realTimeMode) {
            fragment.binding.realTimeBody.ocrTextDetectView.setLoopInfinity(true)
            // The detector's box starts from the crop view's current bounds, converted to float
            // coordinates; later crop changes arrive through SetCameraModeRectListener.
            fragment.binding.realTimeBody.ocrTextDetectView.setVisionBoundingBox(RectF(fragment.binding.cameraCropView.cropBounds))
            fragment.binding.realTimeBody.ocrTextDetectView.startIfIdle()
        } else {
            fragment.binding.realTimeBody.ocrTextDetectView.stopIfRunning()
        }

        // The switch is set from the flag, so a mode change made from code also shows on the
        // switch.
        fragment.binding.realTimeBody.switchRealTime.isChecked = realTimeMode
        fragment.binding.realTimeBody.btnLoading.isVisible = realTimeMode
    }
}
