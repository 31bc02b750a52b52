/*
 * Defines the medium button size: an 8 dp rounded shape, 16 dp horizontal and 12 dp vertical
 * content padding, and bodyStrong text. Its values are built once in the companion and shared by
 * every instance.
 */
package com.tortario.qanda.design

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class QandaStandardMediumButtonSizeStyle: QandaStandardButtonSizeStyle {
    companion object {
        val instance = QandaStandardMediumButtonSizeStyle()

        private val shape = RoundedCornerShape(8.dp)
        private val width = 144.dp
        private val height = 48.dp
        /**
         * Named arguments apply 16 dp to the left and right and 12 dp to the top and bottom, so
         * the content area is 32 dp wider and 24 dp taller than the label.
         */
        private val padding = PaddingValues(
            horizontal = 16.dp,
            vertical = 12.dp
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
     * Shares bodyStrong with Large; Small and XSmall use subheadlineStrong.
     */
    @Composable
    override fun resolveTextStyle(): TextStyle =
        QandaTheme.typography.bodyStrong
}
