/*
 * Gives tertiary text buttons the theme's static100 color, read during composition.
 */
package com.tortario.qanda.design

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object QandaTextTertiaryButtonStyle : QandaTextButtonColorStyle {
    @Composable
    override fun getTextColor(): Color = QandaTheme.colors.static100
}
