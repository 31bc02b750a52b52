/*
 * Supplies the colors of the third outlined button. A subtle surface background and secondary text
 * stay the same whether or not the button is enabled. The 1 dp border uses the outline color while
 * pressed and surfaceMedium otherwise. Theme values are wrapped in rememberUpdatedState so callers
 * observe updates after recomposition.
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

object ThirdOutlinedButtonStyle : ButtonColorStyle {

    @Composable
    override fun containerColor(enabled: Boolean): State<Color> {
        return rememberUpdatedState(QandaTheme.colors.surfaceSubtle)
    }

    @Composable
    override fun contentColor(enabled: Boolean, interactionSource: InteractionSource): State<Color> {
        // Neither enabled nor interactionSource is consulted, so the text color is constant in
        // every state.
        val contentColor = QandaTheme.colors.textSecondary
        return rememberUpdatedState(contentColor)
    }

    @Composable
    override fun icon(): Painter =
        painterResource(id = R.drawable.ic_qds_common_button_icon_close_16)

    @Composable
    override fun borderStroke(enabled: Boolean, interactionSource: InteractionSource): State<BorderStroke?> {
        // Unlike the secondary outlined style, press state alone picks the border here; enabled is
        // not checked. For example, pressed=true gives outline and pressed=false gives
        // surfaceMedium.
        val isPressed by interactionSource.collectIsPressedAsState()

        val borderStroke = when {
            isPressed -> BorderStroke(
                1.dp,
                QandaTheme.colors.outline
            )
            else -> BorderStroke(
                1.dp,
                QandaTheme.colors.surfaceMedium
            )
        }
        return rememberUpdatedState(borderStroke)
    }
}
