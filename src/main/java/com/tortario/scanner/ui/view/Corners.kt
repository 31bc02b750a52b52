/*
 * Holds four corner points and a lookup from Corner to each point.
 */
package com.tortario.scanner.ui.view

import android.graphics.Point

internal data class Corners(
    var topLeft: Point,
    var topRight: Point,
    var bottomRight: Point,
    var bottomLeft: Point,
) {

    /**
     * Built once at construction, so reassigning a corner property later leaves this map pointing
     * at the earlier Point.
     */
    var pointsByCorner: Map<Corner, Point> = mapOf(
        Corner.TOP_LEFT to topLeft,
        Corner.TOP_RIGHT to topRight,
        Corner.BOTTOM_RIGHT to bottomRight,
        Corner.BOTTOM_LEFT to bottomLeft,
    )

    val startCorner: Corner = Corner.TOP_LEFT
    val endCorner: Corner = Corner.BOTTOM_LEFT

    companion object
}
