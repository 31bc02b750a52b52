/*
 * Counts down one period in 5 ms ticks, starting a dot's fade when the two-decimal remaining
 * seconds equal its timeToGraphics key; at the end it either restarts or clears the schedule.
 */
package com.tortario.qanda.baseapp.ui.ocrTextDetector

import android.os.CountDownTimer

class NewOcrTextDetectOverlayTimer(
    val overlayView: NewOcrTextDetectOverlayView,
    millisInFuture: Long
) : CountDownTimer(millisInFuture, 5) {
    override fun onTick(millisUntilFinished: Long) {
        // Starts fading the graphic scheduled for the remaining time, if any.
        (String.format("%.2f", millisUntilFinished / 1000f))
            .takeIf { overlayView.timeToGraphics.containsKey(it) }
            ?.let { overlayView.timeToGraphics[it] }
            ?.also {
                it.fadeAnimation.start()
                // Sampling right after start() marks the animation started and pins its start
                // time, so onDraw's hasStarted check passes on the next frame.
                it.fadeAnimation.getTransformation(
                    System.currentTimeMillis(),
                    it.transformation
                )
                it.overlayView.postInvalidate()
            }
        overlayView.invalidate()
    }

    override fun onFinish() {
        if (overlayView.infinity) {
            overlayView.timer?.start()
        } else {
            overlayView.timeToGraphics.clear()
        }
    }
}
