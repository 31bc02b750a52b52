/*
 * Supplies the colors of the outlined secondary button. The background is surface in every state,
 * and the text is primary or disabled depending on enabled. The border is 1 dp and switches to a
 * stronger outline while the button is enabled and pressed. Values come from QandaTheme and are
 * wrapped in rememberUpdatedState, so each State reflects the latest arguments.
 */
package com.tortario.qanda.design

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

object SecondaryOutlinedButtonStyle : ButtonColorStyle {

    /**
     * enabled is ignored; the container is surface whether the button is enabled or not.
     */
    @Composable
    override fun containerColor(enabled: Boolean): State<Color>
        = rememberUpdatedState(QandaTheme.colors.surface)

    @Composable
    override fun contentColor(enabled: Boolean, interactionSource: InteractionSource): State<Color> {
        val contentColor =
            if (enabled) QandaTheme.colors.textPrimary
            else QandaTheme.colors.textDisabled
        return rememberUpdatedState(contentColor)
    }

    @Composable
    override fun icon(): Painter =
        painterResource(id = R.drawable.ic_qds_common_button_icon_close_16)

    @Composable
    override fun borderStroke(enabled: Boolean, interactionSource: InteractionSource): State<BorderStroke?> {
        // Collecting press state makes this composable recompose when a press starts or ends,
        // which lets the border switch.
        val isPressed by interactionSource.collectIsPressedAsState()

        // Branch order matters, because an enabled press would also match the plain enabled
        // branch. For example, enabled=true with pressed=true gives outlineStrong, while
        // enabled=false with pressed=true falls to the else branch and gives outline.
        val borderStroke = when {
            enabled && isPressed -> BorderStroke(
                1.dp,
                QandaTheme.colors.outlineStrong
            )
            enabled -> BorderStroke(
                1.dp,
                QandaTheme.colors.outline
            )
            else -> BorderStroke(
                1.dp,
                QandaTheme.colors.outline
            )
        }
        return rememberUpdatedState(borderStroke)
    }
}
