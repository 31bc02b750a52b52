/*
 * Mutable holder for a point's x and y, plus duration and offset floats; duration defaults to 0.5
 * and the rest to 0.
 */
package com.tortario.qanda.baseapp.ui.ocrTextDetector

data class OcrTextDetectPointInfo(
    var x: Float = 0.0f,
    var y: Float = 0.0f,
    var duration: Float = 0.5f,
    var offset: Float = 0.0f,
)
