/*
 * Colors for a third outlined button variant. It has a fixed disabled-colored container and
 * textSecondary content, and its 1 dp border is primary at rest and switches to the border color
 * while pressed. The enabled flag is ignored by every getter, so a disabled button looks the same
 * as an enabled one.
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

/**
 * 제3의 outline Style
 */
object OldThirdOutlinedButtonStyle : OldButtonColorStyle {

    @Composable
    override fun getIcon(): Painter = painterResource(R.drawable.small_edu_ic_arrow_forward)

    @Composable
    override fun getContainerColor(enabled: Boolean): State<Color> {
        // The same fill is used whether or not the button is enabled.
        return rememberUpdatedState(QandaTheme.colors.disabled)
    }

    @Composable
    override fun getContentColor(
        enabled: Boolean,
        interactionSource: InteractionSource,
    ): State<Color> {
        return rememberUpdatedState(QandaTheme.colors.textSecondary)
    }

    @Composable
    override fun getBorderColor(
        enabled: Boolean,
        interactionSource: InteractionSource,
    ): State<BorderStroke?> {

        // Observes presses during composition, so each press or release recomposes the button and
        // picks a new stroke.
        val pressed = interactionSource.collectIsPressedAsState()

        // Not pressed gives a primary stroke and pressed gives a border-colored one. This is the
        // reverse of the secondary outlined style, and it holds even when disabled.
        return rememberUpdatedState(
            if (pressed.value) BorderStroke(1.dp, QandaTheme.colors.border)
            else BorderStroke(1.dp, QandaTheme.colors.primary)
        )
    }
}
