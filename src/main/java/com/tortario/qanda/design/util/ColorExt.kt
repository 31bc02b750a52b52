package com.tortario.qanda.design.util

import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt

import m4.a_2

/**
 * Wraps the drawable so it can be tinted and applies [color] as its tint.
 */
fun Drawable.applyTint(
    @ColorInt color: Int
): Drawable {
    // Returns the result of a_2.g, not the receiver, with the tint set on it.
    return a_2.g(this).apply { a_2.b_2.g(this, color) }
}
