/*
 * Defines the smallest button size: the same 8 dp corners as the others, the tightest padding (8
 * dp at the sides, 6 dp at top and bottom) and subheadlineStrong text. All values are companion
 * singletons shared by every instance.
 */
package com.tortario.qanda.design

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class QandaStandardXSmallButtonSizeStyle: QandaStandardButtonSizeStyle {
    companion object {
        val instance = QandaStandardXSmallButtonSizeStyle()

        private val shape = RoundedCornerShape(8.dp)
        private val width = 40.dp
        private val height = 32.dp
        /**
         * This padding adds 16 dp across and 12 dp down around the label.
         */
        private val padding = PaddingValues(
            horizontal = 8.dp,
            vertical = 6.dp
        )
    }

    override val shape: RoundedCornerShape
        get() = Companion.shape

    override val horizontalPadding: Dp
        get() = width

    override val verticalPadding: Dp
        get() = height

    override val contentPadding: PaddingValues
        get() = padding

    /**
     * Small shares this subheadlineStrong style. Because it is read from QandaTheme, this function
     * must be called from composable code.
     */
    @Composable
    override fun resolveTextStyle(): TextStyle =
        QandaTheme.typography.subheadlineStrong
}
