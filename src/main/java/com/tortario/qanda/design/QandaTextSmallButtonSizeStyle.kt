/*
 * Sizes a small text button with 8 dp corners, minimum width 40, height 18, 14 icons, 16 dp side
 * padding and footnote text; every value except the corner radius is below the medium variant's.
 */
package com.tortario.qanda.design

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

internal object QandaTextSmallButtonSizeStyle : QandaTextButtonSizeStyle {
    override val shape = RoundedCornerShape(
        size = 8.dp,
    )

    override val minWidth = 40f

    override val height = 18f

    override val iconSize = 14f

    val horizontalPadding = 16.dp

    @Composable
    @ReadOnlyComposable
    override fun getTextStyle(): TextStyle = QandaTheme.typography.footnote
}
