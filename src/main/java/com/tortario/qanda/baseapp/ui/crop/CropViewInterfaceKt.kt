/*
 * Hit-tests a touch point against touch bands around the four edges of a RectF to decide which
 * edges a drag should resize.
 */
package com.tortario.qanda.baseapp.ui.crop

import android.graphics.RectF
import com.tortario.qanda.baseapp.util.dpToPx

/**
 * Read once when the file is initialised, so later density changes do not affect it.
 */
private val cornerTouchRadius = dpToPx(12).toFloat()
private val touchRadius = cornerTouchRadius

/**
 * Each band is the edge line widened by touchRadius on both sides and spans the full edge,
 * including the corners. A point near a corner falls in two bands and gets two states, e.g. LEFT
 * and TOP. A point outside every band gives an empty list.
 */
fun RectF.getResizeStates(x: Float, y: Float): List<ResizeState> {
    val rectFList = listOf(
        RectF(
            left - touchRadius,
            top - touchRadius,
            left + touchRadius,
            bottom + touchRadius
        ),
        RectF(
            left - touchRadius,
            top - touchRadius,
            right + touchRadius,
            top + touchRadius
        ),
        RectF(
            right - touchRadius,
            top - touchRadius,
            right + touchRadius,
            bottom + touchRadius
        ),
        RectF(
            left - touchRadius,
            bottom - touchRadius,
            right + touchRadius,
            bottom + touchRadius
        )
    )

    // A hash set keeps each state once, so the returned list's order does not follow the band
    // order.
    val resizeStateList = hashSetOf<ResizeState>()
    rectFList.forEachIndexed { index, rect ->
        if (rect.contains(x, y)) {
            // Bands are checked in the order left, top, right, bottom. On a rectangle narrower
            // than twice touchRadius, a point can lie in both the left and right bands, and LEFT
            // wins because RIGHT is skipped once LEFT is present. TOP beats BOTTOM the same way.
            when (index) {
                0 -> {
                    if (ResizeState.RIGHT !in resizeStateList) {
                        resizeStateList.add(ResizeState.LEFT)
                    }
                }
                1 -> {
                    if (ResizeState.BOTTOM !in resizeStateList) {
                        resizeStateList.add(ResizeState.TOP)
                    }
                }
                2 -> {
                    if (ResizeState.LEFT !in resizeStateList) {
                        resizeStateList.add(ResizeState.RIGHT)
                    }
                }
                3 -> {
                    if (ResizeState.TOP !in resizeStateList) {
                        resizeStateList.add(ResizeState.BOTTOM)
                    }
                }
                else -> {
                    resizeStateList.add(ResizeState.EMPTY)
                }
            }
        }
    }

    return resizeStateList.toList()
}
