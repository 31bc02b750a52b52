/*
 * Ripple settings for old buttons, wrapped into a RippleConfiguration by configuration(). The
 * color is left unspecified, so the ripple's default color applies. A single alpha of 0.193 is
 * used for the pressed, focused, dragged and hovered states.
 */
package com.tortario.qanda.design

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.RippleConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * The ripple of old Qanda buttons, given through LocalRippleConfiguration.
 */
@OptIn(ExperimentalMaterial3Api::class)
object OldPrimaryRippleTheme {
    @Composable
    fun configuration(): RippleConfiguration =
        RippleConfiguration(color = getRippleColor(), rippleAlpha = getRippleAlpha())

    @Composable
    fun getRippleColor(): Color = Color.Unspecified

    /**
     * The same alpha for all four states means a focused or hovered button shows as strong a
     * ripple as a pressed one.
     */
    @Composable
    fun getRippleAlpha(): RippleAlpha = RippleAlpha(
        pressedAlpha = 0.193f,
        focusedAlpha = 0.193f,
        draggedAlpha = 0.193f,
        hoveredAlpha = 0.193f
    )
}
