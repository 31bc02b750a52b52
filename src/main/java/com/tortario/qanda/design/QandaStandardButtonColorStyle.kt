package com.tortario.qanda.design

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter

/**
 * Color style of a standard button.
 */
interface QandaStandardButtonColorStyle {
    /**
     * Colors are plain Long values here, not Compose Color objects.
     */
    @Composable
    fun backgroundColor(): Long

    @Composable
    fun contentColor(): Long

    @Composable
    fun painter(): Painter
}
