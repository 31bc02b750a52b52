/*
 * Supplies the dimensions, shape and text style a standard button reads; the button uses both
 * padding values as its minimum width and height.
 */
package com.tortario.qanda.design

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.text.TextStyle
import androidx.compose.foundation.layout.PaddingValues

interface QandaStandardButtonSizeStyle {
    val horizontalPadding: Dp
    val verticalPadding: Dp
    val contentPadding: PaddingValues
    val shape: Shape

    @Composable
    fun resolveTextStyle(): TextStyle
}
