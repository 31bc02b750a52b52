/*
 * Draws a two-state switch whose round thumb slides along a rounded track and can be toggled by
 * tapping. QandaSwitch turns checked into a horizontal pixel offset and keeps it in an Animatable,
 * which animates to the new end whenever checked changes. It also makes the outer box toggleable
 * only when a change callback is given. SwitchImpl reads the animated offset, picks track and
 * thumb colors from the enabled and checked flags, and places the thumb inside the padded track.
 * Both share one interaction source, so a press anywhere on the switch shows a ripple on the
 * thumb.
 */
package com.tortario.qanda.design

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.m_2
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

/**
 * With these values the thumb's unchecked end is 0 px and its checked end is 20 dp. The track box
 * is 40 by 20 dp, and 3 dp of it is padding around the painted bar.
 */
private val SwitchThumbSize = 20.dp

private val SwitchThumbPadding = 20.dp

private val SwitchTrackWidth = 40.dp

private val SwitchThumbOffset = 20.dp

private val SwitchThumbBorder = 3.dp

private val SwitchThumbInset = 20.dp

/**
 * The thumb slides between its ends over 100 ms.
 */
private val ThumbAnimationSpec = tween<Float>(100)

@Composable
fun QandaSwitch(
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: SwitchColors = run {
        // Default colors are read from the theme at call time, and every track color and disabled
        // thumb color is a translucent color composited over surface. For example, the checked
        // track is primary at 38% alpha over surface, and the disabled checked track puts that
        // result at 38% alpha over surface again.
        val checkedThumbColor = QandaTheme.colors.primary
        val checkedTrackColor = checkedThumbColor.copy(alpha = 0.38f).compositeOver(QandaTheme.colors.surface)
        SwitchColors(
            checkedThumbColor = checkedThumbColor,
            checkedTrackColor = checkedTrackColor,
            uncheckedThumbColor = QandaTheme.colors.surface,
            uncheckedTrackColor = QandaTheme.colors.onSurface.copy(alpha = 0.3f).compositeOver(QandaTheme.colors.surface),
            disabledCheckedThumbColor = checkedThumbColor.copy(alpha = 0.38f).compositeOver(QandaTheme.colors.surface),
            disabledCheckedTrackColor = checkedTrackColor.copy(alpha = 0.38f).compositeOver(QandaTheme.colors.surface),
            disabledUncheckedThumbColor = QandaTheme.colors.surface,
            disabledUncheckedTrackColor = QandaTheme.colors.outline.copy(alpha = 0.38f).compositeOver(QandaTheme.colors.surface),
        )
    },
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    // With the constants shown, (20 dp - 20 dp) / 2 gives a lower end of 0 px, and the upper end
    // is 20 dp converted with the current density.
    val minBound = with(LocalDensity.current) { ((SwitchThumbOffset - SwitchThumbPadding) / 2).toPx() }
    val maxBound = with(LocalDensity.current) { SwitchThumbInset.toPx() }
    // Rebuilt only when an end changes; checked maps to the upper end and unchecked to the lower
    // end.
    val valueToOffset = remember<(Boolean) -> Float>(minBound, maxBound) {
        { value -> if (value) maxBound else minBound }
    }

    val targetValue = valueToOffset(checked)
    // Remembered without keys, so it starts at the offset for the first checked value and reaches
    // later values only by animation.
    val offset = remember { Animatable(targetValue) }
    val scope = rememberCoroutineScope()

    // The lower bound depends on the density, so it is refreshed after every composition.
    SideEffect {
        offset.updateBounds(lowerBound = minBound)
    }

    // Keyed on checked, so it runs on first composition and after each change; on the first run
    // the Animatable already targets its start value, so nothing animates. If checked flips during
    // a slide, the new animateTo cancels the running one and continues from the current offset.
    DisposableEffect(checked) {
        // Skips a relaunch when the Animatable already heads to this end.
        if (offset.targetValue != targetValue) {
            scope.launch {
                offset.animateTo(targetValue, ThumbAnimationSpec)
            }
        }
        onDispose { }
    }

    // Without a callback the switch gets no click handling and no Switch role, so it only displays
    // checked. Indication is null here because the ripple is drawn on the thumb through the shared
    // interaction source.
    val toggleableModifier = if (onCheckedChange != null) {
        Modifier.toggleable(
            value = checked,
            interactionSource = interactionSource,
            indication = null,
            enabled = enabled,
            role = Role.Switch,
            onValueChange = onCheckedChange,
        )
    } else {
        Modifier
    }

    // The caller's modifier and the toggle behaviour apply to the outer box, and wrapContentSize
    // centers the fixed-size track in whatever space the box is given.
    Box(
        m_2.m(
            modifier
                .then(toggleableModifier)
                .wrapContentSize(Alignment.Center)
        )
    ) {
        SwitchImpl(
            checked = checked,
            enabled = enabled,
            colors = colors,
            valueToOffset = offset.asState(),
            interactionSource = interactionSource,
            shape = CircleShape,
        )
    }
}

@Composable
private fun BoxScope.SwitchImpl(
    checked: Boolean,
    enabled: Boolean,
    colors: SwitchColors,
    valueToOffset: State<Float>,
    interactionSource: InteractionSource,
    shape: Shape,
) {
    // The track color is chosen by enabled first and then by checked, and the background reads it
    // through this state.
    val trackColor = rememberUpdatedState(
        if (enabled) {
            if (checked) colors.checkedTrackColor
            else colors.uncheckedTrackColor
        } else {
            if (checked) {
                colors.disabledCheckedTrackColor
            } else {
                colors.disabledUncheckedTrackColor
            }
        }
    )

    // The thumb is shifted back by the track padding so that it reaches the outer edges of the track.
    val thumbValue = with(LocalDensity.current) { valueToOffset.value - SwitchThumbBorder.toPx() }

    // The 3 dp padding is applied before background, so the bar is painted 34 by 14 dp inside the
    // 40 by 20 dp box, and its 7 dp corners make the ends round.
    Box(
        modifier = Modifier
            .align(Alignment.Center)
            .width(SwitchTrackWidth)
            .height(SwitchThumbOffset)
            .padding(SwitchThumbBorder)
            .background(
                color = trackColor.value,
                shape = RoundedCornerShape(7.dp),
            )
    ) {
        // Uses the same enabled-then-checked choice as the track, over the four thumb colors.
        val thumbColor = rememberUpdatedState(
            if (enabled) {
                if (checked) colors.checkedThumbColor
                else colors.uncheckedThumbColor
            } else {
                if (checked) colors.disabledCheckedThumbColor
                else colors.disabledUncheckedThumbColor
            }
        )

        // Unchecked gives 0 - 3 dp = -3 dp, which puts the 20 dp thumb's left edge on the outer
        // box edge. Checked gives 20 - 3 = 17 dp, so the thumb spans from 3 + 17 = 20 dp to 40 dp,
        // the right edge. The thumb is taller than the 14 dp bar and overflows it by 3 dp above
        // and below. thumbValue is read during composition, so each animation frame recomposes
        // this function.
        Box(
            Modifier
                .align(Alignment.CenterStart)
                .offset { IntOffset(thumbValue.roundToInt(), 0) }
                .indication(
                    interactionSource,
                    rememberRipple(
                        bounded = false
                    )
                )
                .size(SwitchThumbSize)
                .shadow(6.dp, CircleShape)
                .background(thumbColor.value, shape),
            contentAlignment = Alignment.Center
        ) {}
    }
}
