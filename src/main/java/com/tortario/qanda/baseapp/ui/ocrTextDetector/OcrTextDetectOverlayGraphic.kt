/*
 * Mutable state for one dot of OcrTextDetectOverlayView, positioned by fractions of the view's
 * measured size; paint, fade and transformation must be set before drawing.
 */
package com.tortario.qanda.baseapp.ui.ocrTextDetector

import android.graphics.Paint
import android.view.animation.AlphaAnimation
import android.view.animation.Transformation

class OcrTextDetectOverlayGraphic {
    var relativeX = 0f
    var relativeY = 0f
    var radius = 0f
    var paint: Paint? = null
    lateinit var overlayView: OcrTextDetectOverlayView
    var fadeAnimation: AlphaAnimation? = null
    var transformation: Transformation? = null

    companion object
}
