/*
 * Colors for an outlined secondary button: a surface-colored container, textPrimary or
 * textDisabled content, and a 1 dp border. The border switches to the primary color while pressed.
 * Pressed state comes from collectIsPressedAsState, which observes the interaction source during
 * composition, so a press recomposes the button and produces a new stroke.
 */
package com.tortario.qanda.design

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

object OldSecondaryOutlinedButtonStyle : OldButtonColorStyle {
    @Composable
    override fun getIcon(): Painter = painterResource(R.drawable.small_edu_ic_arrow_forward)

    @Composable
    override fun getContainerColor(enabled: Boolean): State<Color> {
        // enabled is not consulted, so the container has the same fill when disabled.
        return rememberUpdatedState(QandaTheme.colors.surface)
    }

    @Composable
    override fun getContentColor(
        enabled: Boolean,
        interactionSource: InteractionSource
    ): State<Color> {
        return rememberUpdatedState(
            if (enabled) QandaTheme.colors.textPrimary
            else QandaTheme.colors.textDisabled
        )
    }

    @Composable
    override fun getBorderColor(
        enabled: Boolean,
        interactionSource: InteractionSource
    ): State<BorderStroke?> {

        // Must run on every composition so the press subscription stays attached to this
        // interactionSource.
        val pressed = interactionSource.collectIsPressedAsState()

        // Enabled and pressed gives a primary stroke. Enabled and not pressed gives a
        // border-colored stroke. Disabled gives a border-colored stroke even while pressed,
        // because the first branch requires enabled.
        return rememberUpdatedState(
            if (enabled && pressed.value) BorderStroke(1.dp, QandaTheme.colors.primary)
            else if (enabled) BorderStroke(1.dp, QandaTheme.colors.border)
            else BorderStroke(1.dp, QandaTheme.colors.border)
        )
    }
}
