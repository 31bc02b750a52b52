/*
 * Layout that inflates a child hierarchy holding an image view and a NewOcrTextDetectOverlayView,
 * and forwards image loading, loop mode and bounding boxes to them.
 */
package com.tortario.qanda.baseapp.ui.ocrTextDetector

import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.tortario.qanda.baseapp.ui.image.loadImage

import java.io.File

class NewOcrTextDetectView(context: Context?, set: AttributeSet?) :
    RelativeLayout(context, set, 0) {

    lateinit var root: View
    lateinit var imageView: ImageView
    lateinit var overlayView: NewOcrTextDetectOverlayView

    init {
        root = View.inflate(context, 2131558972, this)
        imageView = root.findViewById(2131363305)
        overlayView = root.findViewById(2131363260)
    }

    /**
     * When false, the timer clears its schedule after one period instead of restarting.
     */
    fun setLoopInfinity(loopInfinity: Boolean) {
        overlayView.infinity = loopInfinity
    }

    fun setImage(file: File) {
        imageView.loadImage(file)
    }

    fun setVisionBoundingBox(croppedRectF: RectF) {
        overlayView.setVisionBoundingBox(croppedRectF)
    }

    /**
     * Stops the countdown and drops all dots, then redraws an empty overlay.
     */
    fun clearOverlay() {
        overlayView.timer?.cancel()
        overlayView.graphics.clear()
        overlayView.invalidate()
    }
}
