package com.tortario.qanda.design

import androidx.compose.runtime.Composable

object QandaTextNegativeButtonStyle : QandaTextButtonColorStyle {
    /**
     * Read during composition, so the colour follows the current QandaTheme.
     */
    @Composable
    override fun textColor(): Long = QandaTheme.colors.subAccent
}
