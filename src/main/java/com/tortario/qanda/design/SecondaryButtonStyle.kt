/*
 * Supplies the colors of the filled secondary button: a medium surface with on-secondary text when
 * enabled, and a subtle surface with disabled text otherwise. Each color is read from QandaTheme
 * inside a composable and wrapped in rememberUpdatedState. The returned State therefore follows
 * the latest theme and enabled values after recomposition.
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

object SecondaryButtonStyle : ButtonColorStyle {

    @Composable
    override fun containerColor(enabled: Boolean): State<Color> {
        val containerColor =
            if (enabled) QandaTheme.colors.surfaceMedium else QandaTheme.colors.surfaceSubtle
        return rememberUpdatedState(containerColor)
    }

    @Composable
    override fun contentColor(enabled: Boolean, interactionSource: InteractionSource): State<Color> {
        val contentColor =
            if (enabled) QandaTheme.colors.textOnSecondary
            else QandaTheme.colors.textDisabled
        return rememberUpdatedState(contentColor)
    }

    @Composable
    override fun icon(): Painter =
        painterResource(id = R.drawable.ic_qds_common_button_icon_close_16_white)

    /**
     * A null stroke means this filled style draws no border in any state.
     */
    @Composable
    override fun borderStroke(enabled: Boolean, interactionSource: InteractionSource): State<BorderStroke?> {
        return rememberUpdatedState<BorderStroke?>(null)
    }
}
