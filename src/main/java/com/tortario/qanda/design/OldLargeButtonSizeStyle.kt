/*
 * Large size variant for old buttons, with bodyStrong text, 8dp corners, a 52dp height and a 90dp
 * minimum width, all held in private values created once when the object initializes.
 */
package com.tortario.qanda.design

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object OldLargeButtonSizeStyle : OldButtonSizeStyle {

    @Composable
    override fun getTextStyle(): TextStyle = QandaTheme.typography.bodyStrong

    override fun getShape(): RoundedCornerShape = _shapeLarge

    override fun getMinWidth(): Dp = _minWidthLarge

    override fun getHeight(): Dp = _heightLarge

    override fun getContentPadding(): PaddingValues = _paddingValuesLarge

    private val _shapeLarge = RoundedCornerShape(8.dp)
    private val _minWidthLarge = 90.dp
    private val _heightLarge = 52.dp
    /**
     * Padding is 24dp on each side and 12dp at top and bottom, which leaves 28dp of the 52dp
     * height for the label.
     */
    private val _paddingValuesLarge = PaddingValues(
        start = 24.dp,
        top = 12.dp,
        end = 24.dp,
        bottom = 12.dp
    )
}
