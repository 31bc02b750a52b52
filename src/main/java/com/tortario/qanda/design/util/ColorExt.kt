package com.tortario.qanda.design.util

import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.core.graphics.drawable.DrawableCompat

/**
 * Wraps the drawable so it can be tinted and applies [color] as its tint.
 */
fun Drawable.applyTint(
    @ColorInt color: Int
): Drawable {
    // Returns the wrapped drawable, not the receiver, with the tint set on it.
    return DrawableCompat.wrap(this).apply { DrawableCompat.setTint(this, color) }
}
