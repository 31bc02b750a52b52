/*
 * A zero-length, zero-interval CountDownTimer whose tick formats the remaining seconds to two
 * decimals.
 */
package com.tortario.qanda.baseapp.ui.ocrTextDetector

import android.os.CountDownTimer

class OcrTextDetectOverlayTimer protected constructor() : CountDownTimer(0, 0) {

    override fun onTick(millisUntilFinished: Long) {
        val time = String.format("%.2f", millisUntilFinished / 1000f)
        throw NullPointerException()
    }

    override fun onFinish() {
        throw NullPointerException()
    }
}
