/*
 * Gives the title QandaTheme's H1B24 style, centred, and then lays it out through
 * QandaAlertDialogTitleBox for padding and centring.
 */
package com.tortario.qanda.design

import androidx.compose.material3.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign

internal class QandaAlertDialogTitleText(
    private val content: @Composable () -> Unit,
    private val changed: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // copy keeps the rest of the theme style and overrides only alignment.
        ProvideTextStyle(
            value = QandaTheme.typography.H1B24.copy(textAlign = TextAlign.Center),
            content = QandaAlertDialogTitleBox(content, changed)
        )
    }
}
