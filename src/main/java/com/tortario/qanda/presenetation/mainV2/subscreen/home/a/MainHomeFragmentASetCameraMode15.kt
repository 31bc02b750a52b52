/*
 * Switches the camera between real-time calculation and normal capture. Turning it on resumes the
 * preview, sets the real-time title and message, and starts the loading dots and a looping LaTeX
 * rendering bounded to the crop area. Turning it off cancels a running shake animation, pauses the
 * preview and hides the real-time views. Both paths then sync the crop view, the mode switch and
 * the loading indicators.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.a

import android.graphics.RectF
import androidx.core.view.isVisible
import com.tortario.baseapp.R
import com.tortario.qanda.R as QandaR
import kotlinx.coroutines.delay

private suspend fun MainHomeFragmentA.setCameraMode(isRealTime: Boolean) {
    if (isRealTime) {
        // The preview resumes only after the calling coroutine has been suspended for one
        // millisecond.
        delay(1)
        cameraInterface?.resumeCameraPreview()
        binding.camera.mode.cameraTitleTV.setText(QandaR.string.realtime_calculator)
        binding.camera.mode.cameraMessageTV.setText(QandaR.string.realtime_title)
        binding.camera.realTimeBody.tvRealTimeTitle.isVisible = isCropBigEnough()
        binding.camera.realTimeBody.dotLoading.start()
    } else {
        if (shakeAnimator.isRunning) {
            shakeAnimator.cancel()
        }
        cameraInterface?.pauseCameraPreview()
        binding.camera.realTimeBody.dotLoading.stop()
        R.style.hide(binding.camera.realTimeBody.tvRealTimeTitle)
        R.style.hide(binding.camera.realTimeBody.latexExpression)
        R.style.hide(binding.camera.realTimeBody.clAnswer)
    }
    binding.camera.cropViewFormulaCameraPreview.setRealTimeMode(isRealTime)
    if (isRealTime) {
        binding.camera.realTimeBody.laTeXRenderingView.setLoopInfinity(true)
        // The rendering view receives a new RectF copied from the crop bounds as they are at this
        // call.
        binding.camera.realTimeBody.laTeXRenderingView.setVisionBoundingBox(RectF(binding.camera.cropViewFormulaCameraPreview.cropBounds))
        binding.camera.realTimeBody.laTeXRenderingView.startIfIdle()
    } else {
        binding.camera.realTimeBody.laTeXRenderingView.stopIfRunning()
    }
    binding.camera.realTimeBody.realTimeModeSwitch.isChecked = isRealTime
    // In both modes the dots are shown and the done icon is hidden, while the loading button
    // appears only in real-time mode.
    binding.camera.realTimeBody.dotLoading.isVisible = true
    binding.camera.realTimeBody.ivDone.isVisible = false
    binding.camera.realTimeBody.btnLoading.isVisible = isRealTime
}
