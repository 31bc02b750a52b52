/*
 * Shows a balloon tooltip of up to three lines above its anchor while a visibility flow is true,
 * with text from a second flow; the preview renders it visible inside the app theme.
 */
package com.tortario.qanda.schoolexam.answer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState

import com.tortario.qanda.design.AppTheme
import com.tortario.qanda.design.tooltip.BalloonTooltip
import com.tortario.qanda.design.tooltip.TooltipPosition

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import u1.r_2

@Composable
fun MarkBalloon(
    visibility: StateFlow<Boolean>,
    text: StateFlow<String>
) {
    // Collecting both flows as Compose state makes any new value recompose the balloon; when
    // visibility is false nothing is drawn at all.
    val balloonVisibility = visibility.collectAsState()
    val balloonText = text.collectAsState()
    if (balloonVisibility.value) {
        BalloonTooltip(
            text = balloonText.value,
            alignment = 1,
            position = TooltipPosition.TopCenter,
            maxLines = 3,
            textColor = r_2.b,
            backgroundColor = r_2.c
        )
    }
}

@Composable
fun PreviewMarkBalloon() {
    AppTheme {
        MarkBalloon(
            visibility = MutableStateFlow(true),
            text = MutableStateFlow("Tooltip")
        )
    }
}
