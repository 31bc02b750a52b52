/*
 * Compose tooltip shown above the player's controller. When visible turns true it slides in
 * vertically over 450 ms after a 150 ms delay; when false it slides out over 450 ms with no delay.
 * Taps on the tooltip are passed to the caller.
 */
package com.tortario.videoexplanation.presentation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.tortario.qanda.design.QandaTheme
import com.tortario.qanda.design.tooltip.Tooltip

@Composable
fun VideoExplanationControllerAnchorQuestionTooltip(visible: Boolean, onTooltipClicked: () -> Unit) {
    // The Tooltip reads its styling from the design system theme, so it is wrapped here.
    QandaTheme {
        AnimatedVisibility(
            visible = visible,
            enter = slideInVertically(animationSpec = tween(durationMillis = 450, delayMillis = 150)),
            exit = slideOutVertically(animationSpec = tween(durationMillis = 450)),
        ) {
            // clickable comes after padding, so only the tooltip area reacts to taps and the 56 dp
            // gap below it does not.
            Box(
                modifier = Modifier
                    .padding(bottom = 56.dp)
                    .clickable { onTooltipClicked() },
            ) {
                Tooltip(text = "\ubb38\uc81c \uc774\ubbf8\uc9c0")
            }
        }
    }
}
