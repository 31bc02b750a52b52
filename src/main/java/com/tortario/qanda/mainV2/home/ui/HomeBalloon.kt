/*
 * Composable that shows a tooltip of at most two lines, placed top-centre with centred text, only
 * while the visibility flow holds true.
 */
package com.tortario.qanda.mainV2.home.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.text.style.TextAlign
import com.tortario.qanda.design.tooltip.Tooltip
import com.tortario.qanda.design.tooltip.TooltipPosition
import kotlinx.coroutines.flow.StateFlow

@Composable
fun HomeBalloon(
    visibility: StateFlow<Boolean>,
    text: StateFlow<String>,
) {
    // Both flows are collected as state, so a new visibility or text value recomposes the tooltip;
    // false shows nothing at all.
    val isShow by visibility.collectAsState()
    val textMessage by text.collectAsState()
    if (isShow) {
        Tooltip(
            text = textMessage,
            maxLines = 2,
            position = TooltipPosition.TopCenter,
            textAlign = TextAlign.Center,
        )
    }
}
