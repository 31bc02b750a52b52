/*
 * Draws a clickable button whose colors, shape, size, padding and text style all come from a
 * QandaButtonStyle, with an optional icon and text side by side. While loading, that row stays in
 * the layout but is fully transparent, clicks are disabled, and a spinning image from the color
 * style is drawn in the same centered box. A coroutine watches the shared interaction source and
 * emits a release for the last recorded press whenever a press is cancelled, so the color lookups
 * that take this source see the press end.
 */
package com.tortario.qanda.design

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.collectLatest

/**
 * Width in dp of the space placed after the icon.
 */
private const val IconGap = 6f

@Composable
fun QandaButton(
    outerModifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    text: String? = null,
    icon: Painter? = null,
    loading: Boolean = false,
    style: QandaButtonStyle = QandaButtonStyle.PrimaryFilled,
    textAlign: TextAlign? = null,
    onClick: () -> Unit,
) {

    // Keyed on Unit, so the collector starts once when the button enters composition and is not
    // restarted if a different interactionSource is passed later.
    LaunchedEffect(Unit) {
        // Only the latest Press is kept; Release and any other interaction type leave it
        // unchanged.
        var currentPressInteraction: PressInteraction.Press? = null
        interactionSource.interactions.collectLatest { interaction ->
            when (interaction) {
                is PressInteraction.Press -> currentPressInteraction = interaction
                is PressInteraction.Cancel -> {
                    // Emitting into the same source makes the Release visible to every other
                    // collector of it. Nothing is emitted if no Press has arrived yet.
                    currentPressInteraction?.let { pressInteraction ->
                        interactionSource.emit(PressInteraction.Release(pressInteraction))

                    }
                }
            }
        }
    }

    // Unlike containerColor, this takes the interaction source, so content and border colors are
    // the ones that can follow press state.
    val contentColor by style.colorStyle.contentColor(
        enabled = enabled,
        interactionSource = interactionSource,
    )

    // Swaps in PrimaryRippleTheme and turns off minimum touch-target enforcement, so the Surface
    // keeps the exact size from sizeStyle rather than being enlarged.
    CompositionLocalProvider(
        LocalRippleTheme provides PrimaryRippleTheme,
        LocalMinimumInteractiveComponentEnforcement provides false,
    ) {
        val containerColor by style.colorStyle.containerColor(
            enabled = enabled,
        )

        // Only the Surface's enabled flag includes loading; colors and border use enabled alone.
        // With enabled = true and loading = true, taps are ignored but the button keeps its
        // enabled colors.
        Surface(
            onClick = onClick,
            modifier = outerModifier,
            enabled = enabled && !loading,
            shape = style.sizeStyle.shape(),
            color = containerColor,
            contentColor = contentColor,
            tonalElevation = 0.dp,
            shadowElevation = 0.dp,
            border = style.colorStyle.borderStroke(
                enabled = enabled,
                interactionSource = interactionSource,
            ).value,
            interactionSource = interactionSource,
        ) {
            ProvideTextStyle(style.sizeStyle.textStyle()) {
                // The box has a fixed width and height from sizeStyle, with the padding applied
                // inside that size.
                Box(
                    modifier = Modifier
                        .size(
                            width = style.sizeStyle.width(),
                            height = style.sizeStyle.height(),
                        )
                        .padding(style.sizeStyle.padding()),
                    contentAlignment = Alignment.Center,
                ) {
                    // Alpha 0 hides the row while it still takes part in measuring, so the button
                    // keeps the same size whether or not it is loading.
                    Row(
                        modifier = Modifier.alpha(if (loading) 0f else 1f),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        if (icon != null) {
                            Icon(
                                painter = icon,
                                contentDescription = null,
                                modifier = Modifier,
                            )
                            // The gap follows the icon even when text is null.
                            Spacer(Modifier.width(IconGap.dp))
                        }
                        if (text != null) {
                            Text(
                                text = text,
                                textAlign = textAlign,
                            )
                        }
                    }

                    if (loading) {
                        val infiniteTransition = rememberInfiniteTransition()
                        // The angle runs linearly from 0 to 360 over 1000 ms and then restarts, so
                        // at 250 ms the image is turned 90 degrees.
                        val angle by infiniteTransition.animateFloat(
                            initialValue = 0f,
                            targetValue = 360f,
                            animationSpec = infiniteRepeatable(
                                animation = tween(durationMillis = 1000, easing = LinearEasing),
                                repeatMode = RepeatMode.Restart,
                            )
                        )
                        Image(
                            painter = style.colorStyle.icon(),
                            contentDescription = null,
                            modifier = Modifier.rotate(angle),
                        )
                    }
                }
            }
        }
    }
}
