/*
 * Runs content with LocalContentColor set to the stored color with its alpha replaced, so icons
 * and text inside that read the content color draw in that tint.
 */
package com.tortario.qanda.design

import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import kotlin.Unit

private class QandaAppBarTintedContent(
    private val color: Color,
    private val alpha: Float,
    private val content: @Composable () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        CompositionLocalProvider(
            LocalContentColor provides color.copy(alpha),
            content = content
        )
    }
}
