/*
 * Pairs a reference rectangle with a horizontal and a vertical placement choice, as a value
 * compared by all three fields.
 */
package com.tortario.qanda.baseapp.ui.dialog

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
        INNER_RIGHT;
    }

    enum class PositionY {
        CENTER,
        INNER_TOP,
        INNER_BOTTOM;
    }
}
