/*
 * Draws Qanda radio buttons on a Compose Canvas, either alone or inside a row next to caller
 * content or text. The text overload wraps its string in a weighted Text and hands it to the
 * content overload. That overload picks a content color from the enabled flag and, when content
 * exists, makes the whole padded row clickable and places a non-clickable icon before or after the
 * content. Without content, the icon takes the click itself, with a 36 dp touch target and an
 * unbounded ripple; its ring color always comes from the QandaRadioButtonColors passed in.
 */
package com.tortario.qanda.design

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.ripple
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

private const val RadioButtonOuterSize = 24f
private const val RadioButtonSize = 20f
private const val RadioButtonStrokeWidth = 1f
/**
 * Radius to the stroke's center line, so the 1-wide outline's outer edge lands on the 20 edge: (20
 * - 1) / 2 = 9.5, and 9.5 + 0.5 = 10.
 */
private val RadioButtonStrokeInset = (RadioButtonSize - RadioButtonStrokeWidth) / 2f
private const val RadioButtonDotSize = 6f
/**
 * With the stroke widened to 6, a radius of (20 - 6) / 2 = 7 gives a ring from 4 to 10, so the
 * selected state is a thick ring with a hole of radius 4.
 */
private val RadioButtonDotInset = (RadioButtonSize - RadioButtonDotSize) / 2f
private const val RadioButtonTouchTargetSize = 36f

/**
 * Qanda RadioButton.
 */
@Composable
fun QandaRadioButton(
    modifier: Modifier = Modifier,
    selected: Boolean,
    alignment: RadioButtonAlignment = RadioButtonAlignment.Start,
    onClick: (() -> Unit)?,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    colors: QandaRadioButtonColors = QandaRadioButtonDefaults.defaultColors(),
    content: (@Composable RowScope.() -> Unit)? = null
) {
    // Provided through LocalContentColor, so Text inside the content picks up this color unless it
    // sets its own.
    val contentColor = if (enabled) {
        QandaTheme.colors.textPrimary
    } else {
        QandaTheme.colors.textDisabled
    }
    CompositionLocalProvider(LocalContentColor provides contentColor) {
        if (content != null) {
            // Modifier order matters: clickable wraps padding, so the 16/8 dp padded area is part
            // of the touch region.
            Row(
                modifier = modifier
                    .clickable(
                        enabled = enabled,
                        role = Role.RadioButton,
                        onClick = { onClick?.invoke() }
                    )
                    .padding(
                        horizontal = 16.dp,
                        vertical = 8.dp,
                    ),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                when (alignment) {
                    RadioButtonAlignment.Start -> {
                        // The icon gets a null onClick so it adds no selectable of its own; the
                        // row is the single click target.
                        RadioButtonIcon(
                            selected = selected,
                            onClick = null,
                            enabled = enabled,
                            interactionSource = interactionSource,
                            colors = colors
                        )

                        Spacer(modifier = Modifier.width(12.dp))

                        content(this)
                    }
                    RadioButtonAlignment.End -> {
                        content(this)

                        Spacer(modifier = Modifier.width(12.dp))

                        RadioButtonIcon(
                            selected = selected,
                            onClick = null,
                            enabled = enabled,
                            interactionSource = interactionSource,
                            colors = colors
                        )
                    }
                }
            }
        } else {
            RadioButtonIcon(
                selected = selected,
                onClick = onClick,
                modifier = modifier,
                enabled = enabled,
                interactionSource = interactionSource,
                colors = colors
            )
        }
    }
}

/**
 * Qanda RadioButton with text.
 */
@Composable
fun QandaRadioButton(
    modifier: Modifier = Modifier,
    selected: Boolean,
    text: String? = null,
    alignment: RadioButtonAlignment = RadioButtonAlignment.Start,
    onClick: (() -> Unit)?,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    colors: QandaRadioButtonColors = QandaRadioButtonDefaults.defaultColors()
) {
    QandaRadioButton(
        modifier = modifier,
        selected = selected,
        alignment = alignment,
        onClick = onClick,
        enabled = enabled,
        interactionSource = interactionSource,
        colors = colors,
        content = if (text != null) {
            {
                Text(
                    text = text,
                    modifier = Modifier.weight(1f, true),
                    style = QandaTheme.typography.body
                )
            }
        } else {
            // A null text sends the call down the icon-only path, where the icon handles clicks
            // itself.
            null
        }
    )
}

@Composable
private fun RadioButtonIcon(
    selected: Boolean,
    onClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    colors: QandaRadioButtonColors = QandaRadioButtonDefaults.defaultColors()
) {
    // Read through .value inside the draw block, so the drawn color follows the selected and
    // enabled flags.
    val selectColor = colors.selectColor(isSelected = selected, isEnabled = enabled)

    // Only a clickable icon gets its own selection handling and ripple
    val selectableModifier = if (onClick != null) {
        Modifier.selectable(
            selected = selected,
            interactionSource = interactionSource,
            indication = ripple(bounded = false, radius = RadioButtonOuterSize.dp),
            enabled = enabled,
            role = Role.RadioButton,
            onClick = onClick
        )
    } else {
        Modifier
    }

    // The optional 36 dp box and selectable set the touch area, then wrapContentSize centers the
    // 20 dp drawing inside it, and the ripple of radius 24 dp is unbounded so it can spread past
    // that box.
    Canvas(
        modifier = modifier
            .then(
                if (onClick != null) {
                    Modifier.size(RadioButtonTouchTargetSize.dp)
                } else {
                    Modifier
                }
            )
            .then(selectableModifier)
            .wrapContentSize(Alignment.Center)
            .size(RadioButtonSize.dp)
    ) {
        // A single circle covers both states, centered in the canvas: unselected is a 1-wide ring
        // of radius 9.5, selected is a 6-wide ring of radius 7.
        drawCircle(
            color = selectColor.value,
            radius = if (selected) {
                RadioButtonDotInset.dp.toPx()
            } else {
                RadioButtonStrokeInset.dp.toPx()
            },
            style = Stroke(
                width = if (selected) {
                    RadioButtonDotSize.dp.toPx()
                } else {
                    RadioButtonStrokeWidth.dp.toPx()
                }
            )
        )
    }
}
