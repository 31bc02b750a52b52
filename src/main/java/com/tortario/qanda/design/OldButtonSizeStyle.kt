/*
 * Contract for the size side of an old-style button: text style, corner shape, minimum width,
 * height and content padding. Only the text style is composable, since the implementations read it
 * from the theme.
 */
package com.tortario.qanda.design

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.text.TextStyle

interface OldButtonSizeStyle {

    @Composable
    fun getTextStyle(): TextStyle

    fun getShape(): RoundedCornerShape

    fun getMinWidth(): Dp

    fun getHeight(): Dp

    fun getContentPadding(): PaddingValues
}
