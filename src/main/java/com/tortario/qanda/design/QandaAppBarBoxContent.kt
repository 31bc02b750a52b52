/*
 * Holds a composable and, when invoked, lays it out in a Box fixed at AppBarHeight, centered
 * vertically at the start edge.
 */
package com.tortario.qanda.design

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import kotlin.Unit

private class QandaAppBarBoxContent(
    private val content: @Composable () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Box(
            Modifier.height(AppBarHeight),
            Alignment.CenterStart
        ) {
            // Text in content that sets no style of its own falls back to bodyLarge from
            // QandaTheme.
            ProvideTextStyle(
                QandaTheme.typography.bodyLarge,
                content = content
            )
        }
    }
}
