/*
 * Draws a design-system checkbox in Compose: a rounded box with an animated check mark that can
 * fold into a centered dash for the indeterminate state. The two-state and labelled entry points
 * map their inputs onto QandaTriStateCheckbox. That function either wraps the box and caller
 * content in one clickable padded row, or, with no content, makes the box itself toggleable.
 * CheckboxImpl turns state changes into two animated fractions and passes them, with colors from
 * CheckboxColors, to drawing functions. Those functions paint the box, its border and a partial
 * check path, reusing one remembered cache.
 */
package com.tortario.qanda.design

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.selection.triStateToggleable
import androidx.compose.material3.ripple
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp
import kotlin.math.max

/**
 * BoxSize is used only as the radius of the unbounded ripple; the drawn square is CheckboxSize.
 */
private val BoxSize = 24.dp
private val CheckboxSize = 20.dp
private val StrokeWidth = 1.dp
private val CheckStrokeWidth = 1.5.dp
private val RadiusSize = 4.dp
/**
 * Applied only to a standalone box that has a click handler, so the tappable area is larger than
 * the 20dp drawing.
 */
private val TouchTargetSize = 36.dp

@Composable
fun QandaCheckbox(
    modifier: Modifier = Modifier,
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    alignment: CheckMarkAlignment = CheckMarkAlignment.Start,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    colors: CheckboxColors = CheckboxDefaults.defaultColors(),
    content: (@Composable RowScope.() -> Unit)? = null
) {
    // A two-state checkbox only ever yields On or Off, never Indeterminate.
    val toggleableState = if (checked) {
        ToggleableState.On
    } else {
        ToggleableState.Off
    }

    // The click sends the negation of the current value, so the box changes only when the caller
    // feeds the new checked value back in. A null onCheckedChange gives a null onClick.
    QandaTriStateCheckbox(
        modifier = modifier,
        state = toggleableState,
        alignment = alignment,
        enabled = enabled,
        onClick = if (onCheckedChange != null) { { onCheckedChange(!checked) } } else { null },
        interactionSource = interactionSource,
        colors = colors,
        content = content
    )
}

@Composable
fun QandaCheckboxWithLabel(
    modifier: Modifier = Modifier,
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    label: String? = null,
    alignment: CheckMarkAlignment = CheckMarkAlignment.Start,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    colors: CheckboxColors = CheckboxDefaults.defaultColors(),
) {
    // With a null label the content is null, so the tri-state checkbox draws a bare box and
    // alignment has no effect.
    QandaCheckbox(
        modifier = modifier,
        checked = checked,
        onCheckedChange = onCheckedChange,
        alignment = alignment,
        enabled = enabled,
        colors = colors,
        interactionSource = interactionSource,
        content = if (label != null) {
            {
                // The weight makes the text take the row's remaining width, so with End alignment
                // the box is pushed to the far edge.
                Text(
                    modifier = Modifier.weight(1f),
                    text = label,
                    style = QandaTheme.typography.body,
                )
            }
        } else null
    )
}

@Composable
fun QandaTriStateCheckbox(
    modifier: Modifier = Modifier,
    state: ToggleableState,
    onClick: (() -> Unit)?,
    alignment: CheckMarkAlignment = CheckMarkAlignment.Start,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource =
        remember { MutableInteractionSource() },
    colors: CheckboxColors = CheckboxDefaults.defaultColors(),
    content: (@Composable RowScope.() -> Unit)? = null,
) {
    // This color reaches the caller's content through LocalContentColor; the box's own colors come
    // from the colors parameter instead.
    val contentColor = if (enabled) {
        QandaTheme.colors.textPrimary
    } else {
        QandaTheme.colors.textDisabled
    }
    CompositionLocalProvider(LocalContentColor provides contentColor) {
        if (content != null) {
            // With content the whole row is clickable and the check mark sits on the chosen side
            Row(
                modifier
                    .clickable(
                        enabled = enabled,
                        role = Role.Checkbox,
                        onClick = { onClick?.invoke() }
                    )
                    .padding(horizontal = 16.dp, vertical = 8.dp)
            ) {
                when (alignment) {
                    CheckMarkAlignment.Start -> {
                        // A plain Modifier is passed so the caller's modifier sizes the whole row
                        // rather than the box.
                        CheckboxImpl(enabled, state, Modifier, colors)
                        Spacer(modifier = Modifier.width(12.dp))
                        content()
                    }
                    CheckMarkAlignment.End -> {
                        content()
                        Spacer(modifier = Modifier.width(12.dp))
                        CheckboxImpl(enabled, state, Modifier, colors)
                    }
                    else -> {}
                }
            }
        } else {
            // Without onClick the box gets no toggle semantics, no ripple and no enlarged size.
            val toggleableModifier = if (onClick != null) {
                Modifier.triStateToggleable(
                    state = state,
                    interactionSource = interactionSource,
                    indication = ripple(bounded = false, radius = BoxSize),
                    enabled = enabled,
                    role = Role.Checkbox,
                    onClick = onClick
                )
            } else {
                Modifier
            }
            // requiredSize(36dp) comes before the toggle modifier, so the ripple and touch area
            // cover 36dp. CheckboxImpl then centers its 20dp canvas inside that space.
            CheckboxImpl(
                enabled = enabled,
                state = state,
                modifier = modifier
                    .then(if (onClick != null) Modifier.requiredSize(TouchTargetSize) else Modifier)
                    .then(toggleableModifier),
                colors = colors
            )
        }
    }
}

@Composable
fun QandaTriStateCheckboxWithLabel(
    modifier: Modifier = Modifier,
    state: ToggleableState,
    onClick: (() -> Unit)?,
    label: String? = null,
    alignment: CheckMarkAlignment = CheckMarkAlignment.Start,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource =
        remember { MutableInteractionSource() },
    colors: CheckboxColors = CheckboxDefaults.defaultColors(),
) {
    QandaTriStateCheckbox(
        modifier = modifier,
        state = state,
        onClick = onClick,
        alignment = alignment,
        enabled = enabled,
        interactionSource = interactionSource,
        colors = colors,
        content = if (label != null) {
            {
                Text(
                    modifier = Modifier.weight(1f),
                    text = label,
                    style = QandaTheme.typography.body,
                )
            }
        } else null
    )
}

@Composable
private fun CheckboxImpl(
    enabled: Boolean,
    state: ToggleableState,
    modifier: Modifier,
    colors: CheckboxColors,
) {
    val transition = updateTransition(targetState = state)
    // From Off the mark is drawn in over ToggleDuration. Going to Off, it stays full for
    // ToggleDuration and then vanishes at once. Between On and Indeterminate both targets are 1,
    // so the spring leaves it fully drawn.
    val checkDrawFraction by transition.animateFloat(
        transitionSpec = {
            if (initialState == ToggleableState.Off) {
                tween(durationMillis = ToggleDuration)
            } else if (targetState == ToggleableState.Off) {
                snap(delayMillis = ToggleDuration)
            } else {
                spring()
            }
        }
    ) { targetState ->
        when (targetState) {
            ToggleableState.On -> 1f
            ToggleableState.Off -> 0f
            ToggleableState.Indeterminate -> 1f
        }
    }
    // Leaving Off snaps straight to the target shape, so Off to Indeterminate shows the dash
    // without morphing from a check. On and Indeterminate morph into each other over
    // ToggleDuration. Going to Off keeps the current shape until the delayed snap.
    val centerShiftFraction by transition.animateFloat(
        transitionSpec = {
            if (initialState == ToggleableState.Off) {
                snap()
            } else if (targetState == ToggleableState.Off) {
                snap(delayMillis = ToggleDuration)
            } else {
                tween(durationMillis = ToggleDuration)
            }
        }
    ) { targetState ->
        when (targetState) {
            ToggleableState.On -> 0f
            ToggleableState.Off -> 0f
            ToggleableState.Indeterminate -> 1f
        }
    }
    // Remembered so the same path objects are reused on every frame instead of being allocated per
    // draw.
    val checkCache = remember { CheckDrawingCache() }
    // The .value reads happen inside the draw lambda below; borderColor depends only on state, not
    // on enabled.
    val checkColor = colors.checkmarkColor(enabled, state)
    val boxColor = colors.boxColor(enabled, state)
    val borderColor = colors.borderColor(state)
    // wrapContentSize then requiredSize keeps the canvas exactly 20dp and centered, whatever size
    // the incoming modifier gives.
    Canvas(
        modifier
            .wrapContentSize(Alignment.Center)
            .requiredSize(CheckboxSize)
    ) {
        drawCheckbox(
            checkColor.value,
            boxColor.value,
            borderColor.value,
            checkDrawFraction,
            centerShiftFraction,
            checkCache
        )
    }
}

private fun DrawScope.drawCheckbox(
    checkColor: Color,
    boxColor: Color,
    borderColor: Color,
    checkFraction: Float,
    crossCenterGravitation: Float,
    checkCache: CheckDrawingCache
) {
    // The box is drawn as a square of the smaller canvas side.
    val size = size.minDimension
    val radiusSize = RadiusSize.toPx()
    val strokeWidthPx = StrokeWidth.toPx()
    val strokeWidthOffset = strokeWidthPx / 2
    // When fill and border match, one filled rounded rect covers both and no stroke is drawn.
    if (boxColor == borderColor) {
        drawRoundRect(
            color = boxColor,
            size = Size(size, size),
            cornerRadius = CornerRadius(radiusSize, radiusSize)
        )
    } else {
        // Fill inside the border, then draw the border centered on its stroke
        val innerRadius = max(0f, radiusSize - strokeWidthPx)
        // The fill sits inside the border. Example: with a 40px side, a 2px stroke and an 8px
        // radius, it starts at (2,2) with size 36 and radius max(0, 8-2) = 6.
        drawRoundRect(
            color = boxColor,
            topLeft = Offset(strokeWidthPx, strokeWidthPx),
            size = Size(size - 2 * strokeWidthPx, size - 2 * strokeWidthPx),
            cornerRadius = CornerRadius(innerRadius, innerRadius)
        )
        // A stroke is centered on its path, so the rect is inset by half a stroke. In the same
        // example it starts at 1 with size 38 and radius 7, and the stroke's outer edge touches
        // the canvas edge.
        drawRoundRect(
            color = borderColor,
            topLeft = Offset(strokeWidthOffset, strokeWidthOffset),
            size = Size(size - strokeWidthPx, size - strokeWidthPx),
            cornerRadius = CornerRadius(radiusSize - strokeWidthOffset, radiusSize - strokeWidthOffset),
            style = Stroke(strokeWidthPx)
        )
    }
    drawCheck(checkColor, checkFraction, crossCenterGravitation, checkCache)
}

// Draws the check mark up to checkFraction of its length; crossCenterGravitation pulls it towards a centered dash
private fun DrawScope.drawCheck(
    checkColor: Color,
    checkFraction: Float,
    crossCenterGravitation: Float,
    checkCache: CheckDrawingCache,
) {
    // Round caps and joins soften the ends and the corner of a partially drawn mark.
    val strokeWidthPx = CheckStrokeWidth.toPx()
    val stroke = Stroke(width = strokeWidthPx, cap = StrokeCap.Round, join = StrokeJoin.Round)
    val sideLength = size.minDimension

    // At gravitation 0 the points are (0.21,0.49), (0.42,0.68) and (0.79,0.33), a check. At 1
    // every y is 0.5 and the corner x is 0.5, a flat dash from 0.21 to 0.79. At 0.5 the corner is
    // at (0.46,0.59).
    val gravitatedCrossX = lerp(0.42f, 0.5f, crossCenterGravitation)
    val gravitatedCrossY = lerp(0.68f, 0.5f, crossCenterGravitation)
    val gravitatedLeftY = lerp(0.49f, 0.5f, crossCenterGravitation)
    val gravitatedRightY = lerp(0.33f, 0.5f, crossCenterGravitation)

    // The cached path keeps the previous frame's lines, so it must be cleared before rebuilding.
    checkCache.checkPath.reset()
    checkCache.checkPath.moveTo(0.21f * sideLength, gravitatedLeftY * sideLength)
    checkCache.checkPath.lineTo(gravitatedCrossX * sideLength, gravitatedCrossY * sideLength)
    checkCache.checkPath.lineTo(0.79f * sideLength, gravitatedRightY * sideLength)

    // The open polyline is measured, and only its first length × checkFraction is copied out. For
    // example, 0.5 draws the first half, starting with a moveTo.
    checkCache.pathMeasure.setPath(checkCache.checkPath, false)
    checkCache.pathToDraw.reset()
    checkCache.pathMeasure.getSegment(
        0f,
        checkCache.pathMeasure.length * checkFraction,
        checkCache.pathToDraw,
        true
    )

    drawPath(checkCache.pathToDraw, checkColor, style = stroke)
}

/**
 * Shared by the draw-in tween, the delayed snaps and the morph, so the mark disappears exactly as
 * a draw-in or morph of that length would finish.
 */
private const val ToggleDuration = 100
