/*
 * Draws a Material3 TextButton with the captured click handler, enabled state, colors, interaction
 * source and row content. The button is at least ActionIconSize wide and IconButtonSize tall, with
 * 6 dp horizontal and 2 dp vertical content padding. invoke skips when the composer permits and
 * the changed bits report no change. Otherwise it rearranges the caller's flags into the changed
 * word that TextButton expects.
 */
package com.tortario.qanda.design

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Body of the app bar text button, drawn inside the minimum-size override. */
internal class QandaAppBarTextButtonContent(
    val modifier: Modifier,
    val onClick: () -> Unit,
    val enabled: Boolean,
    val colors: ButtonColors,
    val interactionSource: MutableInteractionSource,
    val content: (RowScope, Composer, Int) -> Unit,
    val flags: Int,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0x0000000b) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val sizedModifier = modifier.sizeIn(
                minWidth = ActionIconSize,
                minHeight = IconButtonSize,
            )
            val contentPadding = PaddingValues(
                horizontal = 6.dp,
                vertical = 2.dp,
            )
            // The flags are shifted 12 bits for the two top masks in the changed word below. For
            // example, 0x10000 becomes 0x10000000, which passes the 0x70000000 mask.
            val shiftedFlags = flags shl 12
            TextButton(
                onClick,
                sizedModifier,
                enabled,
                null,
                colors,
                null,
                null,
                contentPadding,
                interactionSource,
                content,
                composer,
                0x00c00000 or (flags shr 3 and 0x0000000e) or (flags and 0x00000380) or (flags shl 3 and 0x0000e000) or (shiftedFlags and 0x0e000000) or (shiftedFlags and 0x70000000),
                0x00000068,
            )
        }
    }
}
