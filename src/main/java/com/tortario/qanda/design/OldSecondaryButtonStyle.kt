/*
 * Colors for a filled secondary button: the container and content take the theme's primary and
 * onPrimary colors while enabled, and disabled and textDisabled otherwise. No border is drawn.
 * Each getter wraps its value in rememberUpdatedState, so the returned State follows the latest
 * theme and enabled value on recomposition.
 */
package com.tortario.qanda.design

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource

object OldSecondaryButtonStyle : OldButtonColorStyle {
    @Composable
    override fun getIcon(): Painter = painterResource(2131232109)

    @Composable
    override fun getContainerColor(enabled: Boolean): State<Color> {
        return rememberUpdatedState(
            if (enabled) QandaTheme.colors.primary
            else QandaTheme.colors.disabled
        )
    }

    @Composable
    override fun getContentColor(
        enabled: Boolean,
        interactionSource: InteractionSource
    ): State<Color> {
        // interactionSource is not read, so pressing the button leaves the content color
        // unchanged.
        return rememberUpdatedState(
            if (enabled) QandaTheme.colors.onPrimary
            else QandaTheme.colors.textDisabled
        )
    }

    @Composable
    override fun getBorderColor(
        enabled: Boolean,
        interactionSource: InteractionSource
    ): State<BorderStroke?> {
        // Holds null whatever the enabled flag or interaction is.
        return rememberUpdatedState(null)
    }
}
