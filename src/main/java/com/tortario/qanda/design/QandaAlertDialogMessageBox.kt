/*
 * Wraps dialog message content in a full-width box that is padded by DialogTextPadding and centres
 * the content inside it.
 */
package com.tortario.qanda.design

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

internal class QandaAlertDialogMessageBox(
    private val content: @Composable () -> Unit,
    private val changed: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // fillMaxWidth comes before padding, so the padding is taken inside the full width and is
        // not added outside it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(DialogTextPadding),
            contentAlignment = Alignment.Center
        ) {
            content()
        }
    }
}
