/*
 * Gives the message QandaTheme's bodyRegular14 style, centred, and then lays it out through
 * QandaAlertDialogMessageBox for padding and centring.
 */
package com.tortario.qanda.design

import androidx.compose.material3.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign

internal class QandaAlertDialogMessageText(
    private val content: @Composable () -> Unit,
    private val changed: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // copy keeps the rest of the theme style and overrides only alignment.
        ProvideTextStyle(
            value = QandaTheme.typography.bodyRegular14.copy(textAlign = TextAlign.Center),
            content = QandaAlertDialogMessageBox(content, changed)
        )
    }
}
