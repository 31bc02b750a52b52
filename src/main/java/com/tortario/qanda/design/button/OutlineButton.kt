/*
 * Draws app-styled buttons on a clickable Material Surface. QandaButton takes the colors and
 * elevation for the enabled flag, paints the Surface with the ButtonStyle shape, and places the
 * content in a centered Row whose size and padding also come from the ButtonStyle.
 * QandaOutlineButton changes only the defaults and passes everything to QandaButton. A single
 * interactionSource feeds both the Surface and the elevation lookup, so presses seen by the
 * Surface also drive the elevation.
 */
package com.tortario.qanda.design.button

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonElevation
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalMinimumTouchTargetEnforcement
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.tortario.qanda.design.ButtonStyle
import com.tortario.qanda.design.QandaTheme

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun QandaButton(
    buttonStyle: ButtonStyle,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    elevation: ButtonElevation? = ButtonDefaults.elevation(),
    border: BorderStroke? = null,
    colors: ButtonColors = ButtonDefaults.buttonColors(
        backgroundColor = QandaTheme.colors.primary,
        contentColor = QandaTheme.colors.onPrimary
    ),
    content: @Composable RowScope.() -> Unit
) {
    // This is a State whose color is split in two: the Surface gets it fully opaque, and its alpha
    // goes to LocalContentAlpha. A half-transparent disabled color therefore dims the content
    // through the alpha, not through the color itself.
    val buttonColors = colors.contentColor(enabled)
    // With enforcement off, the Surface is not enlarged to Material's minimum touch target, so
    // only ButtonStyle decides the button's size.
    CompositionLocalProvider(
        LocalMinimumTouchTargetEnforcement provides false
    ) {
        // The ripple is remembered here but not handed to the Surface.
        rememberRipple(color = QandaTheme.colors.primary.copy(alpha = 0.12f))
        // When elevation is null, as in the outline defaults, the Surface gets 0.dp. Otherwise the
        // value follows the enabled flag and the press state reported by the shared
        // interactionSource.
        Surface(
            onClick = onClick,
            modifier = modifier,
            enabled = enabled,
            shape = buttonStyle.shape,
            color = colors.backgroundColor(enabled).value,
            contentColor = buttonColors.value.copy(alpha = 1f),
            border = border,
            elevation = elevation?.elevation(enabled, interactionSource)?.value ?: 0.dp,
            interactionSource = interactionSource,
        ) {
            CompositionLocalProvider(
                LocalContentAlpha provides buttonColors.value.alpha
            ) {
                // Text in the content uses the Material button typography unless the caller sets
                // its own style.
                ProvideTextStyle(
                    value = MaterialTheme.typography.button
                ) {
                    // defaultMinSize applies before padding, so the minimum width and height
                    // include the padding. Content bigger than the minimum still makes the row
                    // grow.
                    Row(
                        modifier = Modifier
                            .defaultMinSize(buttonStyle.minWidth, buttonStyle.height)
                            .padding(buttonStyle.contentPadding),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically,
                        content = content
                    )
                }
            }
        }
    }
}

/**
 * The defaults differ from QandaButton: no elevation, a border with the outlined width in the
 * primary color, and outlined button colors.
 */
@Composable
fun QandaOutlineButton(
    modifier: Modifier = Modifier,
    buttonStyle: ButtonStyle,
    onClick: () -> Unit,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    elevation: ButtonElevation? = null,
    border: BorderStroke? = BorderStroke(
        ButtonDefaults.outlinedBorder.width,
        SolidColor(QandaTheme.colors.primary)
    ),
    colors: ButtonColors = ButtonDefaults.outlinedButtonColors(),
    content: @Composable RowScope.() -> Unit
) {
    // Every argument is passed on unchanged, so an outline button behaves as a QandaButton with
    // other defaults.
    QandaButton(
        buttonStyle = buttonStyle,
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        interactionSource = interactionSource,
        elevation = elevation,
        border = border,
        colors = colors,
        content = content
    )
}

@Preview
@Composable
fun PreviewQandaButton() {
    // The theme wrapper is needed because QandaButton's default colors read QandaTheme.colors.
    QandaTheme {
        QandaButton(
            buttonStyle = ButtonStyle.MEDIUM,
            onClick = {},
            content = {
                Text(
                    text = "good"
                )
            }
        )
    }
}
