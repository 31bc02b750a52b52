/*
 * Defines the small button style: 36dp height, 4dp rounded corners and at least 72dp width.
 */
package com.tortario.qanda.design

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object Small: ButtonStyle {
    override val height: Dp = 36.dp
    override val shape: Shape = RoundedCornerShape(4.dp)
    /**
     * The arguments are start, top, end and bottom, giving 16dp on each side and 8dp above and
     * below.
     */
    override val contentPadding: PaddingValues =
        PaddingValues(16.dp, 8.dp, 16.dp, 8.dp)
    override val minWidth: Dp = 72.dp
}
