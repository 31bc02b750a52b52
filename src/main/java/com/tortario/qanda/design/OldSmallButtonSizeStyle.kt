/*
 * Size metrics for small buttons: subheadlineStrong text, 4 dp corners, at least 72 dp wide, 36 dp
 * high, with 16 dp horizontal and 8 dp vertical padding.
 */
package com.tortario.qanda.design

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object OldSmallButtonSizeStyle : OldButtonSizeStyle {
    @Composable
    override fun getTextStyle(): TextStyle {
        return QandaTheme.typography.subheadlineStrong
    }

    override fun getShape(): RoundedCornerShape = RoundedCornerShape(4.dp)

    override fun getMinWidth(): Dp = 72.dp

    override fun getHeight(): Dp = 36.dp

    private val horizontal = 16.dp
    private val vertical = 8.dp

    /**
     * The arguments run start, top, end, bottom, giving 16, 8, 16, 8. Inside the 36 dp height this
     * leaves 20 dp for content.
     */
    override fun getContentPadding(): PaddingValues = PaddingValues(
        horizontal,
        vertical,
        horizontal,
        vertical
    )
}
