/*
 * Draws a tappable button on a transparent Material3 Surface, with optional text followed by an
 * optional icon, colored by the style's color half and sized by its size half. A launched effect
 * watches the shared interaction source and, on each cancel, also emits a release of the last
 * recorded press. A local scope swaps the ripple configuration and turns off minimum touch-target
 * enforcement, so the size style alone sets the height.
 */
package com.tortario.qanda.design

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import kotlinx.coroutines.flow.collectLatest


/**
 * The textStyle default is computed from the style actually passed, so changing only the style
 * also changes the text style. With both text and icon null, the button is an empty box of the
 * style's minimum width and height.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun QandaTextButton(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    text: String? = null,
    icon: Painter? = null,
    style: QandaTextButtonStyle = QandaTextButtonStyle.PrimaryMedium,
    textAlign: TextAlign? = null,
    border: BorderStroke? = null,
    textStyle: TextStyle = style.sizeStyle.getTextStyle(),
    onClick: () -> Unit,
) {
    // Keeps the last press and emits its release whenever a cancel arrives
    LaunchedEffect(Unit) {
        // Declared outside the collector so it persists across interactions, and each new press
        // replaces the earlier one. The effect is keyed on Unit, so it keeps collecting the source
        // given at first composition.
        var pressInteraction: PressInteraction.Press? = null
        // collectLatest cancels a still-running block when a newer interaction arrives; each
        // branch here only assigns or emits.
        interactionSource.interactions.collectLatest { interaction ->
            when (interaction) {
                is PressInteraction.Press -> {
                    // Earlier presses are overwritten and never get a release of their own.
                    pressInteraction = interaction
                }
                is PressInteraction.Cancel -> {
                    // Null until the first press, so a cancel that arrives before any press emits
                    // nothing.
                    pressInteraction?.let {
                        // The emitted release comes back through this collector and matches neither
                        // branch, so it is ignored.
                        interactionSource.emit(PressInteraction.Release(it))
                    }
                }
            }
        }
    }

    // Without the enforcement override, the clickable Surface would be padded out to the minimum
    // interactive size.
    CompositionLocalProvider(
        LocalRippleConfiguration provides PrimaryRippleTheme.configuration(),
        LocalMinimumInteractiveComponentEnforcement provides false,
    ) {
        // With a transparent color and zero elevation, only the border, the shape's clip and the
        // content are visible. contentColor sets the color for children that do not choose their
        // own.
        Surface(
            onClick = onClick,
            modifier = modifier,
            enabled = enabled,
            shape = style.sizeStyle.shape,
            color = Color.Transparent,
            contentColor = style.colorStyle.getTextColor(),
            tonalElevation = 0.dp,
            shadowElevation = 0.dp,
            border = border,
            interactionSource = interactionSource,
        ) {
            // ProvideTextStyle merges textStyle over the current text style, so fields it leaves
            // unset keep their inherited values.
            ProvideTextStyle(textStyle) {
                Box(
                    modifier = if (enabled) {
                        Modifier
                    } else {
                        // This box sits inside the Surface, so the disabled fill follows the
                        // clipped shape.
                        Modifier.background(QandaTheme.colors.disabledBackground)
                    },
                    contentAlignment = Alignment.Center,
                ) {
                    // For example, a minWidth of 64 and a height of 40 give a box exactly 40 dp
                    // tall and at least 64 dp wide, which widens for longer text.
                    Box(
                        modifier = Modifier
                            .defaultMinSize(minWidth = style.sizeStyle.minWidth.dp)
                            .height(style.sizeStyle.height.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            if (text != null) {
                                Text(
                                    text = text,
                                    color = style.colorStyle.getTextColor(),
                                    textAlign = textAlign,
                                )
                            }

                            if (icon != null) {
                                // The spacer comes with the icon whether or not there is text, so
                                // an icon-only button still has IconSpacing before the icon.
                                Spacer(modifier = Modifier.width(IconSpacing))
                                // A null contentDescription treats the icon as decorative for
                                // accessibility.
                                Icon(
                                    modifier = Modifier
                                        .size(style.sizeStyle.iconSize.dp),
                                    painter = icon,
                                    contentDescription = null,
                                    tint = style.colorStyle.getTextColor(),
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
