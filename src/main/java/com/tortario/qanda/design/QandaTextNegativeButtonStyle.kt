/*
 * Gives negative text buttons the theme's subAccent color, read during composition.
 */
package com.tortario.qanda.design

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object QandaTextNegativeButtonStyle : QandaTextButtonColorStyle {
    @Composable
    override fun getTextColor(): Color = QandaTheme.colors.subAccent
}
