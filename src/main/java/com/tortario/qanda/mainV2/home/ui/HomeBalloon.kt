package com.tortario.qanda.mainV2.home.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.tortario.qanda.design.tooltip.Tooltip
import com.tortario.qanda.design.tooltip.TooltipPosition
import tt.v_2

/**
 * Draws a two-line tooltip only while visibility holds true, and shows the latest text each time
 * it recomposes.
 */
@Composable
fun HomeBalloon(
    visibility: v_2<Boolean>,
    text: v_2<String>,
) {
    val isShow by visibility.collectAsState()
    val textMessage by text.collectAsState()
    if (isShow) {
        Tooltip(
            tooltip = textMessage,
            maxLines = 2,
            tooltipPosition = TooltipPosition.TopCenter,
            textAlign = 3,
            tooltipShape = g2.v_2.c,
            tooltipColor = g2.v_2.b,
        )
    }
}
