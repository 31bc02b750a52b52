package com.tortario.qanda.design

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object OldPrimaryRippleTheme : RippleTheme {

    @Composable
    override fun getRippleColor(): Color = Color.Unspecified

    /**
     * The same alpha is used for pressed, focused, dragged and hovered, so all four states look
     * alike.
     */
    @Composable
    override fun getRippleAlpha(): RippleAlpha = RippleAlpha(
        pressedAlpha = 0.193f,
        focusedAlpha = 0.193f,
        draggedAlpha = 0.193f,
        hoveredAlpha = 0.193f
    )
}
