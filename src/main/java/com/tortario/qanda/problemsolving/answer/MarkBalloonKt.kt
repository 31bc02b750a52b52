/*
 * Shows a single-line, centered tooltip at TopCenter position while a visibility flow is true,
 * with its text taken from a second flow, and a preview renders it with fixed flows. Both flows
 * are collected as Compose state, so each new value recomposes the balloon, and a false value
 * removes the tooltip from composition entirely.
 */
package com.tortario.qanda.problemsolving.answer

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.tortario.qanda.design.QandaTheme
import com.tortario.qanda.design.tooltip.Tooltip
import com.tortario.qanda.design.tooltip.TooltipPosition
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@Composable
fun MarkBalloon(
    visibility: StateFlow<Boolean>,
    text: StateFlow<String>
) {
    val showBalloon by visibility.collectAsState()
    val tooltipText by text.collectAsState()
    if (showBalloon) {
        Tooltip(
            text = tooltipText,
            maxLines = 1,
            position = TooltipPosition.TopCenter,
            textAlign = TextAlign.Center,
            containerColor = QandaTheme.colors.tooltipBackground,
            contentColor = QandaTheme.colors.tooltipContent
        )
    }
}

@Preview
@Composable
private fun PreviewMarkBalloon() {
    QandaTheme {
        Column {
            MarkBalloon(
                remember { MutableStateFlow(true) },
                remember { MutableStateFlow("탭하여 맞춤법 수정") })
        }
    }
}
