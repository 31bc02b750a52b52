/*
 * Sizes a medium text button: 8 dp rounded corners, minimum width 48, height 24, 16 icons, 18 dp
 * side padding and the theme's body text style.
 */
package com.tortario.qanda.design

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

internal object QandaTextMediumButtonSizeStyle : QandaTextButtonSizeStyle {
    override val shape = RoundedCornerShape(
        size = 8.dp,
    )

    override val minWidth = 48f

    override val height = 24f

    override val iconSize = 16f

    /**
     * This has no override, so code holding only a QandaTextButtonSizeStyle cannot read this
     * padding.
     */
    val horizontalPadding = 18.dp

    @Composable
    @ReadOnlyComposable
    override fun getTextStyle(): TextStyle = QandaTheme.typography.body
}
