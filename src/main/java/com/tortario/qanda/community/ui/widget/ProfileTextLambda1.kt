/*
 * Shows a string resource in the theme's primary color with subtitle1 typography. The string and
 * theme values are read during composition, so they follow the current locale and theme.
 */
package com.tortario.qanda.community.ui.widget

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.tortario.qanda.design.QandaTheme

internal object ProfileTextLambda1 {
    val instance: @Composable () -> Unit = {
        val myProfile = stringResource(2132017693)
        val style = QandaTheme.typography.subtitle1
        Text(
            text = myProfile,
            color = QandaTheme.colors.primary,
            style = style
        )
    }
}
