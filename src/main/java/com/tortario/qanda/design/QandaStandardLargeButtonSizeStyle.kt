/*
 * Defines the large button size: 8 dp rounded corners, uniform 16 dp padding and bodyStrong text,
 * all held in companion values that every instance shares.
 */
package com.tortario.qanda.design

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class QandaStandardLargeButtonSizeStyle: QandaStandardButtonSizeStyle {
    companion object {
        val instance = QandaStandardLargeButtonSizeStyle()

        private val shape = RoundedCornerShape(8.dp)
        private val width = 200.dp
        private val height = 56.dp
        private val padding = PaddingValues(16.dp)
    }

    /**
     * The Companion qualifier is required here: a bare shape inside this getter would name the
     * property itself and recurse endlessly.
     */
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
        QandaTheme.typography.bodyStrong
}
