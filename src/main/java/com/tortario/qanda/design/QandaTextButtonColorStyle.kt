/*
 * Declares the color half of a text button style, which is paired with a size style.
 */
package com.tortario.qanda.design

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color

sealed interface QandaTextButtonColorStyle {

    @Composable
    @ReadOnlyComposable
    fun getTextColor(): Color
}
