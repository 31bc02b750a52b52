/*
 * Size metrics for tiny buttons: caption1Strong text, 8 dp corners, at least 65 dp wide, 32 dp
 * high, with 8 dp padding on every side.
 */
package com.tortario.qanda.design

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object OldTinyButtonSizeStyle : OldButtonSizeStyle {
    @Composable
    override fun getTextStyle(): TextStyle {
        return QandaTheme.typography.caption1Strong
    }

    override fun getShape(): RoundedCornerShape = RoundedCornerShape(8.dp)

    override fun getMinWidth(): Dp = 65.dp

    override fun getHeight(): Dp = 32.dp

    private val inset = 8.dp

    /**
     * All four sides are equal, so start and end order doesn't matter. 8 dp top and bottom inside
     * the 32 dp height leaves 16 dp for the label.
     */
    override fun getContentPadding(): PaddingValues = PaddingValues(
        inset,
        inset,
        inset,
        inset
    )
}
