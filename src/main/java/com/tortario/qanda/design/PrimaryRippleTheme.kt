package com.tortario.qanda.design

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal object PrimaryRippleTheme: RippleTheme {
    @Composable
    override fun defaultColor(): Color {
        return Color.Unspecified
    }

    @Composable
    override fun rippleAlpha(): RippleAlpha {
       // Dragged, focused and hovered share the alpha of rippleColor. Pressed reads the current
       // value of pressedRippleColor, and only alpha is taken from either color.
       return RippleAlpha(
           draggedAlpha = QandaTheme.colors.rippleColor.alpha,
           focusedAlpha = QandaTheme.colors.rippleColor.alpha,
           hoveredAlpha = QandaTheme.colors.rippleColor.alpha,
           pressedAlpha = QandaTheme.colors.pressedRippleColor.value.alpha
       )
    }
}
