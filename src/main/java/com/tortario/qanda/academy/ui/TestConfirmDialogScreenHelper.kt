/*
 * Formats dialog text: one helper turns a Compose Color into a "#RRGGBB" string, the other colors
 * each parenthesized span with an HTML font tag before converting it to Spanned.
 */
package com.tortario.qanda.academy.ui

import android.text.Spanned
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.tortario.qanda.baseapp.util.toSpanned

fun toHexColorString(color: Color): String {
    // Masking with 0xFFFFFF drops the alpha byte, so opaque red 0xFFFF0000 becomes "#FF0000".
    return "#%06X".format(color.toArgb() and 0xFFFFFF)
}

fun formatColoredHtml(text: String, hex: String): Spanned {
    // Each parenthesis is replaced by a tag, so the parentheses themselves are not shown.
    return text
        .replace("(", "<font color=\"$hex\">")
        .replace(")", "</font>")
        .toSpanned()
}
