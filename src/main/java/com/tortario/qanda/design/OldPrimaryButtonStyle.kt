/*
 * Filled primary color style for old buttons. When enabled it draws white content on the primary
 * color, and when disabled it uses the theme's disabled background and text colors. It shows a
 * note icon and no border.
 */
package com.tortario.qanda.design

import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource

object OldPrimaryButtonStyle: OldButtonColorStyle {

    @Composable
    override fun getIcon(): Painter {
        return painterResource(id = R.drawable.ic_post_note)
    }

    @Composable
    override fun getContainerColor(enabled: Boolean): State<Color> {
        val color = if (enabled) QandaTheme.colors.primary else QandaTheme.colors.disabledBackground
        // rememberUpdatedState keeps one State object across recompositions and writes the newest
        // color into it, so toggling enabled updates readers without creating a new State.
        return rememberUpdatedState(newValue = color)
    }

    @Composable
    override fun getContentColor(enabled: Boolean, interactionSource: InteractionSource): State<Color> {
        val color = if (enabled) Color.White else QandaTheme.colors.textDisabled
        return rememberUpdatedState(newValue = color)
    }

    @Composable
    override fun getBorderColor(enabled: Boolean, interactionSource: InteractionSource): State<BorderStroke?> {
        // The same null stroke is returned whether or not the button is enabled.
        return rememberUpdatedState(newValue = null)
    }
}
