/*
 * Shows content in a Compose Popup on a rounded, elevated Surface that scales and fades in when
 * visible becomes true and scales and fades out when it becomes false. SimplePopup keeps a
 * remembered transition state, passes visible into it on every recomposition, and keeps the Popup
 * composed while either the current or the target state is true. PopupContent turns that state
 * into scale and alpha values and applies them through a graphics layer.
 */
@file:JvmName("SimplePopupScreenKt")

package com.tortario.qanda.reviewnote.common.ui.popup

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties


import androidx.compose.animation.core.LinearOutSlowInEasing
import timber.log.Timber

@Composable
fun SimplePopup(
    visible: Boolean,
    alignment: Alignment = Alignment.TopStart,
    offset: IntOffset = IntOffset(
        x = 0,
        y = 0
    ),
    onDismissRequest: (() -> Unit)? = null,
    properties: PopupProperties = PopupProperties(
        focusable = true,
        usePlatformDefaultWidth = false
    ),
    elevation: Dp = 4.dp,
    cornerRadius: Dp = 12.dp,
    content: @Composable () -> Unit
) {
    // The state starts hidden, so a popup that is first composed with visible set to true still
    // animates in from the hidden values.
    val transitionState = remember { MutableTransitionState(false) }
    // The target is reassigned on every recomposition, so any change of visible starts the
    // matching transition.
    transitionState.targetState = visible
    Timber.d("SimplePopup: $visible")
    // Keep the popup shown until the exit animation has finished.
    if (transitionState.currentState || transitionState.targetState) {
        Popup(
            alignment = alignment,
            offset = offset,
            onDismissRequest = onDismissRequest,
            properties = properties
        ) {
            PopupContent(
                transitionState = transitionState,
                elevation = elevation,
                cornerRadius = cornerRadius,
                content = content
            )
        }
    }
}

@Composable
private fun PopupContent(
    transitionState: MutableTransitionState<Boolean>,
    elevation: Dp,
    cornerRadius: Dp,
    content: @Composable () -> Unit
) {
    val progress = updateTransition(
        transitionState = transitionState,
        label = "SimplePopupContent"
    )
    // On entry, scale grows from 0.8 to 1 over 120 ms. On exit, scale holds at 1 for 74 ms and
    // then drops to 0.8 in 1 ms, by which point alpha has almost reached zero.
    val scale by progress.animateFloat(
        transitionSpec = {
            if (false isTransitioningTo true) {
                tween(
                    durationMillis = 120,
                    easing = LinearOutSlowInEasing
                )
            } else {
                tween(
                    durationMillis = 1,
                    delayMillis = 74
                )
            }
        }
    ) { state ->
        if (state) {
            1f
        } else {
            0.8f
        }
    }
    // Alpha fades in over 30 ms and out over 75 ms, so on exit the popup disappears mainly by
    // fading rather than by shrinking.
    val alpha by progress.animateFloat(
        transitionSpec = {
            if (false isTransitioningTo true) {
                tween(durationMillis = 30)
            } else {
                tween(durationMillis = 75)
            }
        }
    ) { state ->
        if (state) {
            1f
        } else {
            0f
        }
    }
    Surface(
        modifier = Modifier.graphicsLayer {
            scaleY = scale
            scaleX = scale
            this.alpha = alpha
            // The pivot sits at the top center, so the scale-in grows downward from the popup's
            // top edge.
            transformOrigin = TransformOrigin(0.5f, 0f)
        },
        shape = RoundedCornerShape(cornerRadius),
        tonalElevation = elevation,
        shadowElevation = elevation,
        content = content
    )
}
