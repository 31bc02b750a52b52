/*
 * Runs a tap-to-focus request on the open camera. It maps a square around the view point into the
 * driver's area coordinates and uses that one rectangle as both the focus area and the metering
 * area. It then switches to auto focus and starts a run whose callback clears the busy state.
 * Every early exit and failure clears the busy flag and drops any queued point, so no request is
 * left marked as busy.
 */
package com.tortario.qanda.baseapp.camera.legacy

import android.graphics.Rect
import android.hardware.Camera
import timber.log.Timber

internal class FocusRunnable(
    private val cameraInterface: LegacyCameraInterface,
    private val viewWidth: Int,
    private val viewHeight: Int,
    private val x: Float,
    private val y: Float,
) : Runnable {

    override fun run() {
        val camera = cameraInterface.camera ?: run {
            cameraInterface.focusBusy.set(false)
            cameraInterface.pendingFocusPoint.set(null)
            return
        }
        try {
            // Any focus run in progress is cancelled before the parameters change.
            camera.cancelAutoFocus()
            val previewSize = camera.parameters.previewSize
            val matrix =
                buildFocusMatrix(
                    previewWidth = previewSize.width,
                    previewHeight = previewSize.height,
                    orientation = cameraInterface.computePreviewOrientation(),
                    viewWidth = viewWidth,
                    viewHeight = viewHeight
                )

            // Half of focusRadiusPx is used as the half-side, so the square is focusRadiusPx wide.
            // For example, 200 px at (500, 800) gives 400..600 by 700..900.
            val side = cameraInterface.focusRadiusPx * 0.5f
            cameraInterface.focusRect.set(x - side, y - side, x + side, y + side)
            matrix.mapRect(cameraInterface.focusRect)
            // The area is clipped to the -1000..1000 bounds, so a tap near an edge yields a
            // smaller area rather than an out-of-range one.
            cameraInterface.focusRect.intersect(-1000f, -1000f, 1000f, 1000f)

            val rect = Rect()
            // roundOut rounds outwards, so the integer area always covers the mapped float
            // rectangle.
            cameraInterface.focusRect.roundOut(rect)
            cameraInterface.focusArea[0].rect.set(rect)

            val meteringRect = Rect()
            cameraInterface.focusRect.roundOut(meteringRect)
            cameraInterface.meteringArea[0].rect.set(meteringRect)

            val parameters = camera.parameters
            parameters.focusMode = Camera.Parameters.FOCUS_MODE_AUTO
            parameters.focusAreas = cameraInterface.focusArea
            parameters.meteringAreas = cameraInterface.meteringArea
            camera.parameters = parameters
            camera.autoFocus(AutoFocusListener(cameraInterface))
        } catch (e: Exception) {
            Timber.e(e)
            cameraInterface.focusBusy.set(false)
            cameraInterface.pendingFocusPoint.set(null)
        }
    }
}
