/*
 * Resolves colors and typography from composition locals, so each caller gets the values of its
 * nearest provider.
 */
package com.tortario.qanda.design

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

object QandaTheme {
    val colors: QandaColors
        @Composable
        get() = LocalQandaColors.current

    val typography: QandaTypography
        @Composable
        @ReadOnlyComposable
        get() = LocalQandaTypography.current
}
