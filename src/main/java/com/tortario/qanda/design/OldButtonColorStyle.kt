/*
 * Contract for the color side of an old-style button: an icon plus container, content and border
 * colors. Each color depends on the enabled flag. Content and border also receive the button's
 * InteractionSource, so press state can change them. All results are Compose State values read
 * during composition.
 */
package com.tortario.qanda.design

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter

interface OldButtonColorStyle {

    @Composable
    fun getIcon(): Painter

    @Composable
    fun getContainerColor(enabled: Boolean): State<Color>

    @Composable
    fun getContentColor(enabled: Boolean, interactionSource: InteractionSource): State<Color>

    @Composable
    fun getBorderColor(enabled: Boolean, interactionSource: InteractionSource): State<BorderStroke?>
}
