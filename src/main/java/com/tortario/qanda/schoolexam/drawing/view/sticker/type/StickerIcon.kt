/*
 * A control icon sized from its drawable's intrinsic dimensions, with a corner position, an action
 * type, an enabled flag and an adjustable offset; path and page index are fixed at an empty string
 * and 0.
 */
package com.tortario.qanda.schoolexam.drawing.view.sticker.type

import android.graphics.drawable.Drawable

class StickerIcon(
    var iconDrawable: Drawable,
    val position: Position,
    var iconType: IconType,
    var enabled: Boolean
) : DrawableSticker(iconDrawable.intrinsicWidth, iconDrawable.intrinsicHeight, "", 0) {
    enum class Position {
        LEFT_TOP,
        RIGHT_TOP,
        LEFT_BOTTOM,
        RIGHT_BOTTOM
    }

    enum class IconType {
        DELETE,
        ROTATION,
        ROTATION_DISABLE
    }

    var offsetX: Float = 0f
    var offsetY: Float = 0f

    companion object
}
