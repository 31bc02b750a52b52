/*
 * Says where a view goes relative to base, with one horizontal and one vertical choice read by
 * DialogPositioner.calculatePosition.
 */
package com.tortario.qanda.problemsolving

import android.graphics.Rect

data class PositionMode(
    val base: Rect,
    val positionX: PositionX,
    val positionY: PositionY
) {
    enum class PositionX {
        CENTER,
        LEFT,
        RIGHT,
        INNER_LEFT,
        INNER_RIGHT
    }

    enum class PositionY {
        CENTER,
        INNER_TOP,
        INNER_BOTTOM
    }
}
