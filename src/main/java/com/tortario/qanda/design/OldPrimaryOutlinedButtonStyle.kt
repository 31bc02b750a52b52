/*
 * Outlined primary color style for old buttons, with an outlined note icon. The container keeps
 * the background color in every state. Content and a 1dp border follow the enabled flag, and the
 * border also follows press state.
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

object OldPrimaryOutlinedButtonStyle: OldButtonColorStyle {

    @Composable
    override fun getIcon(): Painter {
        return painterResource(id = R.drawable.ic_post_note_outlined)
    }

    @Composable
    override fun getContainerColor(enabled: Boolean): State<Color> {
        // The container ignores enabled, so only the content and border colors mark a disabled
        // button.
        return rememberUpdatedState(newValue = QandaTheme.colors.background)
    }

    @Composable
    override fun getContentColor(enabled: Boolean, interactionSource: InteractionSource): State<Color> {
        val color = if (enabled) QandaTheme.colors.primary else QandaTheme.colors.textDisabled
        return rememberUpdatedState(newValue = color)
    }

    @Composable
    override fun getBorderColor(enabled: Boolean, interactionSource: InteractionSource): State<BorderStroke?> {
        // Collecting the pressed state subscribes this composition to press and release events, so
        // the border recomposes while the user touches the button.
        val isPressed by interactionSource.collectIsPressedAsState()
        // Pressed is tested first, and only for enabled buttons; for example, enabled=false with
        // pressed=true falls through to the else branch and gets the plain border color.
        val color = when {
            enabled && isPressed -> BorderInteractive
            enabled -> QandaTheme.colors.primary
            else -> QandaTheme.colors.border
        }
        return rememberUpdatedState(newValue = BorderStroke(1.dp, color))
    }
}
