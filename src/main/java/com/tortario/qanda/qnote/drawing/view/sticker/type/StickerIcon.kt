package com.tortario.qanda.qnote.drawing.view.sticker.type

import android.graphics.drawable.Drawable

/**
 * An icon shown at a corner of a [Sticker], such as a delete or rotation handle.
 */
class StickerIcon(drawable: Drawable, val position: Position, var iconType: IconType, var editable: Boolean) : DrawableSticker(drawable.intrinsicWidth, drawable.intrinsicHeight, "", 0) {
    /**
     * The size comes from the drawable's intrinsic size. path is empty and cacheId is 0, so only
     * the drawing behaviour is inherited.
     */
    var offsetX: Float = 0f
    var offsetY: Float = 0f
    var iconDrawable = drawable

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
}
