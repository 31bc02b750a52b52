/*
 * Helpers for building node keys and measuring how far a point lies from a rectangle.
 */
package com.tortario.qanda.qnote.drawing.view.q_note.util

import android.graphics.RectF
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * For example, page 3, index 7 and timestamp 1000 give "1000_3_7".
 */
fun buildNodeKey(page: Int, index: Int, timestamp: Long) = "${timestamp}_${page}_$index"

// Replaces the segment between the first and the last "_" with the given number.
fun String.withIndexSuffix(index: Int) =
    replaceRange(indexOf("_") + 1, lastIndexOf("_"), index.toString())

/**
 * Taking the nearer vertical edge and the nearer horizontal edge independently gives the distance
 * to the closest corner: for rect (0,0,10,10) and point (0,5) the result is 5, not 0.
 */
fun distanceToRectEdge(x: Float, y: Float, rect: RectF): Float {
    val horizontalDistance = min(abs(rect.left - x), abs(rect.right - x))
    val verticalDistance = min(abs(rect.top - y), abs(rect.bottom - y))

    return sqrt(horizontalDistance.pow(2) + verticalDistance.pow(2))
}
