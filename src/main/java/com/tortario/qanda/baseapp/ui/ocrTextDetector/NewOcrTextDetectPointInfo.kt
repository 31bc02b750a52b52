/*
 * Describes one dot: position, fade duration in seconds, start offset, size and color.
 */
package com.tortario.qanda.baseapp.ui.ocrTextDetector

data class NewOcrTextDetectPointInfo(
    var x: Float = 0f,
    var y: Float = 0f,
    var duration: Float = 0.5f,
    var offset: Float = 0f,
    var size: Float = 8f,
    var color: Int = 0xFFF68538.toInt()
)
