package com.tortario.qanda.design

import androidx.compose.runtime.Composable

object QandaTextTertiaryButtonStyle : QandaTextButtonColorStyle {
    /**
     * Takes static100 from QandaTheme, read during composition.
     */
    @Composable
    override fun textColor(): Long = QandaTheme.colors.static100
}
