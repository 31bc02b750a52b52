/*
 * Hosts a cropped image with a NewOcrTextDetectOverlayView on top and drives the overlay's
 * animation. A caller fills the overlay through setVisionBoundingBox and then starts it.
 * startAnimation builds a countdown timer from the overlay's period, and clearOverlay cancels that
 * timer, drops all graphics and resets running.
 */
package com.tortario.baseapp.view.ocrTextDetector

import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.tortario.qanda.R
import shared.app.base.image.loadImage
import shared.app.base.view.ocr.NewOcrCountdownTimer
import java.io.File

class NewOcrTextDetectView : RelativeLayout {

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs, 0)

    lateinit var root: View
    lateinit var imageView: ImageView
    lateinit var overlayView: NewOcrTextDetectOverlayView

    init {
        root = View.inflate(context, R.layout.new_ocr_text_detect_view, this)
        imageView = root.findViewById(R.id.ocr_text_detect_image)
        overlayView = root.findViewById(R.id.new_ocr_text_detect_overlay)
    }

    fun setImage(cropImageFile: File) {
        try {
            imageView.loadImage(cropImageFile)
        } catch (e: Exception) {
            // If loading the file throws, the app logo is shown instead.
            imageView.loadImage(R.drawable.qandalogo, true)
        }
    }

    fun setLoopInfinity(isInfinity: Boolean) {
        overlayView.infinity = isInfinity
    }

    fun setVisionBoundingBox(croppedRectF: RectF) {
        overlayView.setVisionBoundingBox(croppedRectF)
    }

    fun startIfIdle() {
        if (isOverlayRunning().not()) {
            startAnimation()
        }
    }

    fun stopIfRunning() {
        if (isOverlayRunning()) {
            clearOverlay()
        }
    }

    /**
     * A running animation is cleared before block runs, so block fills an empty overlay; the
     * animation restarts in both branches.
     */
    fun runWithRestart(block: () -> Unit) {
        if (isOverlayRunning()) {
            clearOverlay()
            block()
            startAnimation()
        } else {
            block()
            startAnimation()
        }
    }

    private fun isOverlayRunning() = overlayView.running

    fun clearOverlay() {
        with(overlayView) {
            timer?.cancel()
            graphics.clear()
            running = false
            invalidate()
        }
    }

    fun startAnimation() {
        with(overlayView) {
            // period is in seconds and the timer takes milliseconds, so a 2.4 s period becomes
            // 2400; if no points were set first, period stays 0.
            timer = NewOcrCountdownTimer(this, (period * 1000).toLong())
            timer?.start()
            invalidate()
        }
    }

}
