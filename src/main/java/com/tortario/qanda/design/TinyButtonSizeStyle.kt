/*
 * Fixes the tiny button's geometry: 8 dp corners, a minimum width of 65 dp, a height of 32 dp, 8
 * dp padding on every side, and labelSmall text from the theme.
 */
package com.tortario.qanda.design

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object TinyButtonSizeStyle : ButtonSizeStyle {
    override val shape: RoundedCornerShape = RoundedCornerShape(8.dp)

    override val minWidth: Dp = 65.dp

    override val height: Dp = 32.dp

    /**
     * The single-argument PaddingValues applies 8 dp to all four sides. Against the 32 dp height,
     * that leaves 16 dp vertically for the label.
     */
    override val contentPadding: PaddingValues = PaddingValues(8.dp)

    @Composable
    override fun textStyle(): TextStyle = QandaTheme.typography.labelSmall
}
