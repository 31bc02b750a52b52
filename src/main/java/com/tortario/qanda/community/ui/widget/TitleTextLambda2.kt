/*
 * Shows a different string resource with the same title layout as TitleTextLambda1: start-aligned,
 * one line, subtitle2 typography. It is exposed as titleText2, and text that does not fit on one
 * line is cut off.
 */
package com.tortario.qanda.community.ui.widget

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.tortario.qanda.design.QandaTheme

internal object TitleTextLambda2 {
    val instance: @Composable () -> Unit = {
        val title = stringResource(2132017903)
        Text(
            text = title,
            textAlign = TextAlign.Start,
            maxLines = 1,
            style = QandaTheme.typography.subtitle2
        )
    }
}
