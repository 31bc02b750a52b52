/*
 * Renders a Material 3 IconButton from stored arguments, forcing its size to IconButtonWidth by
 * IconButtonHeight on top of the caller's modifier.
 */
package com.tortario.qanda.design

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import kotlin.Unit

private class QandaAppBarIconButtonContent(
    private val modifier: Modifier,
    private val onClick: () -> Unit,
    private val enabled: Boolean,
    private val colors: IconButtonColors,
    private val interactionSource: MutableInteractionSource,
    private val content: @Composable () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Because size comes after the caller's modifier, a size the caller already set constrains
        // it and takes precedence; otherwise the button is exactly IconButtonWidth by
        // IconButtonHeight.
        IconButton(
            modifier = modifier
                .size(
                    IconButtonWidth,
                    IconButtonHeight
                ),
            enabled = enabled,
            onClick = onClick,
            colors = colors,
            interactionSource = interactionSource,
            content = content
        )
    }
}
