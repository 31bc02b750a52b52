package com.tortario.qanda.design

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.foundation.layout.PaddingValues

interface QandaStandardButtonSizeStyle {
    /**
     * Read as dp and used as the button's minimum width and height, not as padding.
     */
    fun getHorizontalPadding(): Float
    fun getVerticalPadding(): Float
    fun getContentPadding(): PaddingValues
    fun getShape(): Shape

    @Composable
    fun resolveTextStyle(): TextStyle
}
