/*
 * Holds an image URL, a period defaulting to zero, and points.
 */
package com.tortario.qanda.baseapp.ui.ocrTextDetector

data class OcrTextDetectInfo(
        val image_url: String,

        val period: Float = 0f,

        val points: List<PointInfo>
)
