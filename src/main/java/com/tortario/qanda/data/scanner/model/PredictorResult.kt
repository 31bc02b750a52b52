/*
 * Holds a list of PointF points together with a list of float scores.
 */
package com.tortario.qanda.data.scanner.model

import android.graphics.PointF

data class PredictorResult(
    val pointList: List<PointF>,
    val scoreList: List<Float>
) {

}
