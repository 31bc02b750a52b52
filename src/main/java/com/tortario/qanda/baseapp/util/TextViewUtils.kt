/*
 * Tints each non-null compound drawable of a TextView with one color.
 */
package com.tortario.qanda.baseapp.util

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.widget.TextView
import androidx.annotation.ColorInt

fun TextView.tintCompoundDrawables(@ColorInt color: Int) {
    for (i in compoundDrawablesRelative.filterNotNull()) {
        // mutate keeps the filter off shared drawable state.
        i.mutate().colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
    }
}
