package com.tortario.qanda.design

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Primary text buttons draw their label in the theme's textSecondary grey.
 */
internal object QandaTextPrimaryButtonStyle : QandaTextButtonColorStyle {
    @Composable
    override fun getTextColor(): Color = QandaTheme.colors.textSecondary
}
