/*
 * A fixed palette of eight cover colors, each holding a Compose Color. argb packs that color into
 * an Int once, on first access. Mapper uses this Int form for the PURPLE fallback cover color.
 */
package com.tortario.qanda.reviewnote.common.model

import androidx.compose.ui.graphics.Color
import com.tortario.qanda.design.Black
import com.tortario.qanda.design.Blue
import com.tortario.qanda.design.Gray
import com.tortario.qanda.design.Green
import com.tortario.qanda.design.Orange
import com.tortario.qanda.design.Purple
import com.tortario.qanda.design.Red
import com.tortario.qanda.design.Yellow
import androidx.compose.ui.graphics.toArgb

enum class NoteColor(val color: Color) {
    PURPLE(color = Purple),
    YELLOW(color = Yellow),
    RED(color = Red),
    BLUE(color = Blue),
    ORANGE(color = Orange),
    GREEN(color = Green),
    GRAY(color = Gray),
    BLACK(color = Black);

    val argb: Int by lazy { color.toArgb() }
}
