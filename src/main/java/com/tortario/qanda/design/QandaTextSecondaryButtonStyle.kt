/*
 * Colors secondary text button labels with the theme's primary color.
 */
package com.tortario.qanda.design

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal object QandaTextSecondaryButtonStyle : QandaTextButtonColorStyle {
    @Composable
    override fun getTextColor(): Color = QandaTheme.colors.primary
}
