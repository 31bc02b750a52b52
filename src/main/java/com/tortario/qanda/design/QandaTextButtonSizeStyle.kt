/*
 * Declares the size half of a text button style; the button reads its Float values as dp.
 */
package com.tortario.qanda.design

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle

sealed interface QandaTextButtonSizeStyle {

    val minWidth: Float

    val height: Float

    @Composable
    @ReadOnlyComposable
    fun getTextStyle(): TextStyle

    /**
     * The Surface clips to this shape, and so does the disabled background.
     */
    val shape: Shape

    val iconSize: Float
}
