/*
 * Wraps content in a Box at least AppBarHeight tall, centered vertically at the start, with 8.dp
 * of padding on the end side.
 */
package com.tortario.qanda.design

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlin.Unit

private class QandaAppBarPaddedBoxContent(
    private val content: @Composable () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Unlike QandaAppBarBoxContent, the height here is only a minimum, so taller content grows
        // the box.
        Box(
            Modifier
                .defaultMinSize(minHeight = AppBarHeight)
                .padding(
                    end = 8.dp
                ),
            Alignment.CenterStart
        ) {
            content.invoke()
        }
    }
}
