/*
 * Renders a clickable Material 3 surface whose colours, shape and sizing come from a
 * QandaStandardButtonStyle, with an optional icon and text laid out in a row. While isLoading is
 * true, the surface stops taking clicks, the row becomes invisible but keeps its space, and a
 * spinning image is drawn over it. A background coroutine watches the shared interaction source so
 * that a cancelled press also produces a matching release.
 */
package com.tortario.qanda.design

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.collectLatest

/**
 * Gap between the icon and the text; it is added after any icon, even when no text follows.
 */
val IconSpacing = 4.dp

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun QandaStandardButton(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    text: String? = null,
    icon: Painter? = null,
    isLoading: Boolean = false,
    style: QandaStandardButtonStyle = QandaStandardButtonStyle.PrimaryMedium.instance,
    textAlign: TextAlign? = null,
    border: BorderStroke? = null,
    onClick: () -> Unit,
) {
    // Turns a cancelled press into a release of the last recorded press.
    LaunchedEffect(Unit) {
        // Holds the most recent press across emissions and lives only inside this effect; a Cancel
        // that arrives before any Press is ignored.
        var pressInteraction: PressInteraction.Press? = null
        // With collectLatest, a new interaction cancels the handling of the previous one if that
        // handling is still suspended, such as a pending emit.
        interactionSource.interactions.collectLatest { interaction ->
            when (interaction) {
                is PressInteraction.Press -> {
                    pressInteraction = interaction
                }
                is PressInteraction.Cancel -> {
                    pressInteraction?.let { press ->
                        interactionSource.emit(PressInteraction.Release(press))
                    }
                }
                else -> {}
            }
        }
    }
    // Loading blocks clicks whatever enabled says: enabled = true with isLoading = true gives
    // false.
    val _enabled = enabled && !isLoading
    // Turning off minimum-interactive enforcement keeps the surface at the size its style sets,
    // instead of enlarging it to the platform's minimum touch target.
    CompositionLocalProvider(
        LocalRippleConfiguration provides PrimaryRippleTheme.configuration(),
        LocalMinimumInteractiveComponentEnforcement provides false,
    ) {
        Surface(
            onClick = onClick,
            modifier = modifier,
            enabled = _enabled,
            shape = style.sizeStyle.shape,
            color = style.colorStyle.backgroundColor(),
            contentColor = style.colorStyle.contentColor(),
            border = border,
            interactionSource = interactionSource,
        ) {
            ProvideTextStyle(
                value = style.sizeStyle.resolveTextStyle()
            ) {
                // The disabled overlay follows enabled, not _enabled, so a loading button keeps
                // its normal colours while it does not accept clicks.
                Box(
                    modifier = if (enabled) {
                        Modifier
                    } else {
                        Modifier.background(QandaTheme.colors.disabledBackground)
                    },
                    contentAlignment = Alignment.Center
                ) {
                    // defaultMinSize takes width then height, so horizontalPadding sets the
                    // minimum width and verticalPadding the minimum height; contentPadding is
                    // applied inside that.
                    Box(
                        modifier = Modifier
                            .defaultMinSize(
                                style.sizeStyle.horizontalPadding,
                                style.sizeStyle.verticalPadding
                            )
                            .padding(style.sizeStyle.contentPadding),
                        contentAlignment = Alignment.Center,
                    ) {
                        // Alpha 0 hides the icon and text without removing them from layout, so
                        // the button's size does not change when the spinner appears.
                        Row(
                            modifier = Modifier
                                .alpha(if (isLoading) 0f else 1f)
                        ) {
                            icon?.let {
                                Icon(it, null)
                                Spacer(Modifier.width(IconSpacing))
                            }
                            text?.let {
                                Text(
                                    text = it,
                                    textAlign = textAlign,
                                )
                            }
                        }
                        // The spinner shares the centred box with the hidden row, so it draws on
                        // top of it; the transition exists only while loading.
                        if (isLoading) {
                            val transition = rememberInfiniteTransition()
                            // Goes from 0 to 360 degrees in 1000 ms with linear easing and then
                            // restarts, giving one full turn per second.
                            val rotate by transition.animateFloat(
                                initialValue = 0f,
                                targetValue = 360f,
                                animationSpec = infiniteRepeatable(
                                    animation = tween(durationMillis = 1000, easing = LinearEasing),
                                ),
                                label = ""
                            )
                            Image(
                                painter = style.colorStyle.painter(),
                                contentDescription = null,
                                modifier = Modifier.rotate(rotate)
                            )
                        }
                    }
                }
            }
        }
    }
}
