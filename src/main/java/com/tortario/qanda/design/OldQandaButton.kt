/*
 * Draws a Material 3 clickable Surface holding an optional icon and label, with a spinning image
 * laid over the same spot while loading. Shape, sizes, text style, colors and the spinner image
 * all come from the style's sizeStyle and colorStyle. One interactionSource is shared by the press
 * effect, the content and border color lookups and the Surface, so the colors see the same press
 * events that the Surface produces.
 */
package com.tortario.qanda.design

import androidx.compose.animation.core.LinearEasing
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
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.ExperimentalMaterial3Api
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.collectLatest

/**
 * Fixed gap between the icon and the label; it does not change with sizeStyle.
 */
val ButtonPadding = 6.dp

/**
 * The opt-in covers experimental Material 3 APIs used in the body.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OldQandaButton(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    label: String? = null,
    icon: Painter? = null,
    loading: Boolean = false,
    style: OldQandaButtonStyle = OldQandaButtonStyle.PrimaryFilled,
    textAlign: TextAlign? = null,
    onClick: () -> Unit,
) {
    // Keeps the last press and emits its release once a cancel arrives.
    LaunchedEffect(Unit) {
        // Declared outside the collector so the stored press survives from one interaction to the
        // next; Release events are ignored, so it changes only when a newer press arrives.
        var lastInteraction: PressInteraction.Press? = null
        // collectLatest cancels handling of the previous interaction if a new one arrives while
        // emit is still suspended. Keyed on Unit, so the effect keeps collecting the source seen
        // at first composition. A cancel before any press emits nothing.
        interactionSource.interactions.collectLatest { interaction ->
            when (interaction) {
                is PressInteraction.Press -> lastInteraction = interaction
                is PressInteraction.Cancel -> lastInteraction?.let { interactionSource.emit(PressInteraction.Release(it)) }
            }
        }
    }

    // Delegated from a State, so a change in color, for example on press, recomposes this
    // function.
    val contentColor by style.colorStyle.getContentColor(enabled, interactionSource)

    // The ripple always comes from OldPrimaryRippleTheme, whatever the style. Turning off minimum
    // touch-target enforcement stops the Surface from being enlarged, so its size comes only from
    // sizeStyle.
    CompositionLocalProvider(
        LocalRippleConfiguration provides OldPrimaryRippleTheme.configuration(),
        LocalMinimumInteractiveComponentEnforcement provides false,
    ) {
        // Clicks are blocked while loading, but the colors are still looked up with the plain
        // enabled flag. For example, enabled=true and loading=true gives a Surface that ignores
        // clicks but still uses getContainerColor(true).
        Surface(
            onClick = onClick,
            modifier = modifier,
            enabled = enabled && !loading,
            shape = style.sizeStyle.getShape(),
            color = style.colorStyle.getContainerColor(enabled).value,
            contentColor = contentColor,
            border = style.colorStyle.getBorderColor(enabled, interactionSource).value,
            interactionSource = interactionSource
        ) {
            ProvideTextStyle(value = style.sizeStyle.getTextStyle()) {
                // defaultMinSize comes before padding, so the minimum width and height include the
                // content padding.
                Box(
                    modifier = Modifier
                        .defaultMinSize(
                            minWidth = style.sizeStyle.getMinWidth(),
                            minHeight = style.sizeStyle.getHeight()
                        )
                        .padding(style.sizeStyle.getContentPadding()),
                    contentAlignment = Alignment.Center
                ) {
                    // Alpha 0 hides the row but keeps its layout, so the button keeps the same
                    // size when loading is turned on or off.
                    Row(
                        modifier = Modifier.alpha(if (loading) 0f else 1f),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // If there is an icon but no label, the 6 dp spacer still follows the
                        // icon.
                        if (icon != null) {
                            Icon(painter = icon, contentDescription = null)
                            Spacer(Modifier.width(ButtonPadding))
                        }

                        if (label != null) {
                            Text(
                                text = label,
                                textAlign = textAlign,
                            )
                        }
                    }

                    if (loading) {
                        // 0 to 360 degrees in 1000 ms with linear easing, repeated, gives one full
                        // turn per second at a steady speed. The transition exists only while
                        // loading is true.
                        val rotation = rememberInfiniteTransition()
                            .animateFloat(
                                initialValue = 0f,
                                targetValue = 360f,
                                animationSpec = infiniteRepeatable(
                                    animation = tween(durationMillis = 1000, easing = LinearEasing),
                                ),
                            )

                        // Drawn in the same centered Box as the hidden row, so it sits over where
                        // the content would be.
                        Image(
                            painter = style.colorStyle.getIcon(),
                            contentDescription = null,
                            modifier = Modifier.rotate(rotation.value)
                        )
                    }
                }
            }
        }
    }
}
