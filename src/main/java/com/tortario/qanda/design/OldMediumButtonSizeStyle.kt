/*
 * Medium size variant for old buttons. It matches the large one in text style, minimum width and
 * padding, but uses 6dp corners and a 44dp height.
 */
package com.tortario.qanda.design

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object OldMediumButtonSizeStyle : OldButtonSizeStyle {

    @Composable
    override fun getTextStyle(): TextStyle = QandaTheme.typography.bodyStrong

    override fun getShape(): RoundedCornerShape = _shapesMedium

    override fun getHeight(): Dp = _heightMedium

    override fun getMinWidth(): Dp = _minWidthMedium

    override fun getContentPadding(): PaddingValues = _contentPaddingMedium

    private val _shapesMedium = RoundedCornerShape(6.dp)
    private val _heightMedium = 44.dp
    private val _minWidthMedium = 90.dp
    /**
     * The same 12dp top and bottom padding leaves 20dp of the 44dp height for content, 8dp less
     * than the large style.
     */
    private val _contentPaddingMedium = PaddingValues(
        start = 24.dp,
        top = 12.dp,
        end = 24.dp,
        bottom = 12.dp
    )
}
