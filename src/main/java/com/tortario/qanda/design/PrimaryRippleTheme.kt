/*
 * Builds a Material3 RippleConfiguration from QandaTheme. The color is left unspecified and only
 * the alpha values are taken from the theme's ripple colors.
 */
package com.tortario.qanda.design

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.RippleConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * The ripple of Qanda buttons, given through LocalRippleConfiguration.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal object PrimaryRippleTheme {
    /**
     * Reads QandaTheme, so it must be called inside composition under that theme.
     */
    @Composable
    fun configuration(): RippleConfiguration =
        RippleConfiguration(color = defaultColor(), rippleAlpha = rippleAlpha())

    @Composable
    fun defaultColor(): Color {
        // With Color.Unspecified the ripple does not get a fixed color here.
        return Color.Unspecified
    }

    @Composable
    fun rippleAlpha(): RippleAlpha {
       // Only the alpha channel of each theme color is used. Dragged, focused and hovered share
       // rippleColor's alpha, and pressed uses pressedRippleColor's alpha.
       return RippleAlpha(
           draggedAlpha = QandaTheme.colors.rippleColor.alpha,
           focusedAlpha = QandaTheme.colors.rippleColor.alpha,
           hoveredAlpha = QandaTheme.colors.rippleColor.alpha,
           pressedAlpha = QandaTheme.colors.pressedRippleColor.alpha
       )
    }
}
