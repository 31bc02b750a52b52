/*
 * Holds one dot of NewOcrTextDetectOverlayView: a fixed center, a paint, and a fade from full to
 * zero alpha that the overlay timer starts and onDraw samples into transformation.
 */
package com.tortario.qanda.baseapp.ui.ocrTextDetector

import android.graphics.Paint
import android.view.animation.AlphaAnimation
import android.view.animation.Transformation

class NewOcrTextDetectOverlayGraphic(
    val overlayView: NewOcrTextDetectOverlayView,
    pointInfo: NewOcrTextDetectPointInfo
) {
    var centerX: Float = pointInfo.x
    var centerY: Float = pointInfo.y
    var paint: Paint
    var fadeAnimation: AlphaAnimation = AlphaAnimation(1.0f, 0.0f).apply {
        fillAfter = true
        fillBefore = false
        // Duration is given in seconds, so the default 0.5 becomes 500 ms.
        duration = (pointInfo.duration * 1000).toLong()
    }
    var transformation: Transformation

    init {
        paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = pointInfo.color
            alpha = 0
        }
        transformation = Transformation()
    }

    companion object
}
