/*
 * Shows a string resource centered, in the theme's primary color with body1 typography, and is
 * exposed as ProfileDashBoardKt.profileText2. The centering only shows when the Text is given more
 * width than its content needs.
 */
package com.tortario.qanda.community.ui.widget

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.tortario.qanda.design.QandaTheme

internal object ProfileTextLambda2 {
    val instance: @Composable () -> Unit = {
        val editProfile = stringResource(2132017691)
        val style = QandaTheme.typography.body1
        Text(
            text = editProfile,
            color = QandaTheme.colors.primary,
            textAlign = TextAlign.Center,
            style = style
        )
    }
}
