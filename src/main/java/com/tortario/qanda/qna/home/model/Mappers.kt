/*
 * Parses a colour string to an int, giving Color.TRANSPARENT whenever Color.parseColor throws.
 */
package com.tortario.qanda.qna.home.model

import android.graphics.Color

fun parseColorOrDefault(
    color: String
) : Int {
    return runCatching {
        Color.parseColor(color)
    }.getOrDefault(
        Color.TRANSPARENT
    )
}
