/*
 * Distance from a point to the rect's nearest vertical and nearest horizontal edge lines combined.
 */
package com.tortario.qanda.schoolexam.drawing.view.q_note.util

import android.graphics.RectF
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sqrt

fun RectF.distanceToNearestEdge(x: Float, y: Float): Float {
    val dx = minOf(abs(left - x), abs(right - x))
    val dy = minOf(abs(top - y), abs(bottom - y))
    return sqrt(dx.pow(2) + dy.pow(2))
}
