/*
 * Shows a string resource as a start-aligned title in subtitle2 typography, limited to one line,
 * and is exposed as titleText1. No color is passed, so the style or surrounding content color
 * decides it, and longer text is clipped by Text's default overflow.
 */
package com.tortario.qanda.community.ui.widget

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.tortario.qanda.design.QandaTheme

internal object TitleTextLambda1 {
    val instance: @Composable () -> Unit = {
        val title = stringResource(2132017872)
        Text(
            text = title,
            textAlign = TextAlign.Start,
            maxLines = 1,
            style = QandaTheme.typography.subtitle2
        )
    }
}
