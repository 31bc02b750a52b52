/*
 * Defines what a standard button color style supplies during composition: a background color, a
 * content color and a Painter.
 */
package com.tortario.qanda.design

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter

/**
 * Color style of a standard button.
 */
interface QandaStandardButtonColorStyle {
    @Composable
    fun backgroundColor(): Color

    @Composable
    fun contentColor(): Color

    @Composable
    fun painter(): Painter
}
