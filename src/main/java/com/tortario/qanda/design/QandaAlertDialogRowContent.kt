/*
 * Draws the dialog's button row, using an 8dp gap between the two buttons.
 */
package com.tortario.qanda.design

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Lays out the optional leading button and the trailing button side by side with equal weight.
internal class QandaAlertDialogRowContent(
    private val leadingContent: (@Composable () -> Unit)?,
    private val changed: Int,
    private val trailingContent: @Composable () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Row {
            // If leadingContent is null, no leading box or spacer is emitted, and the trailing box
            // alone takes the full row width.
            leadingContent?.let { leading ->
                Box(modifier = Modifier.weight(1f)) {
                    leading()
                }
                // Both boxes have weight 1f, so they share what is left after the spacer equally.
                // For example, a 300dp row gives each box 146dp.
                Spacer(modifier = Modifier.width(8.dp))
            }
            Box(modifier = Modifier.weight(1f)) {
                trailingContent()
            }
        }
    }
}
