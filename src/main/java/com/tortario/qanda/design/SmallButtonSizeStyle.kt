/*
 * Fixes the small button's geometry: 4 dp rounded corners, at least 72 dp wide, 36 dp tall, 16 dp
 * horizontal and 8 dp vertical padding, and labelMedium text from the theme.
 */
package com.tortario.qanda.design

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object SmallButtonSizeStyle : ButtonSizeStyle {
    override val shape: RoundedCornerShape = RoundedCornerShape(4.dp)

    override val minWidth: Dp = 72.dp

    override val height: Dp = 36.dp

    /**
     * With the 36 dp height, 8 dp top and bottom padding leaves 20 dp for the label line.
     */
    override val contentPadding: PaddingValues = PaddingValues(
        horizontal = 16.dp,
        vertical = 8.dp
    )

    @Composable
    override fun textStyle(): TextStyle = QandaTheme.typography.labelMedium
}
