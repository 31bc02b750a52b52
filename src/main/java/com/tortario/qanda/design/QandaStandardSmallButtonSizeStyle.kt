/*
 * Defines the small button size: 8 dp rounded corners like every size, 12 dp horizontal and 10 dp
 * vertical padding, and subheadlineStrong text. Its values live in the companion and are shared by
 * all instances.
 */
package com.tortario.qanda.design

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class QandaStandardSmallButtonSizeStyle: QandaStandardButtonSizeStyle {
    companion object {
        val instance = QandaStandardSmallButtonSizeStyle()

        private val shape = RoundedCornerShape(8.dp)
        private val width = 80.dp
        private val height = 40.dp
        /**
         * This padding adds 24 dp across and 20 dp down around the label.
         */
        private val padding = PaddingValues(
            horizontal = 12.dp,
            vertical = 10.dp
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

    @Composable
    override fun resolveTextStyle(): TextStyle =
        QandaTheme.typography.subheadlineStrong
}
