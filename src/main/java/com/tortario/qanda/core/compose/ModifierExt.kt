package com.tortario.qanda.core.compose

import android.os.SystemClock
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

/**
 * Clickable that drops repeated clicks: a click within intervalMillis of the last accepted one is
 * ignored, so a double tap runs onClick once.
 */
fun Modifier.clickableSingle(
    enabled: Boolean = true,
    intervalMillis: Long = 500L,
    onClick: () -> Unit,
): Modifier = composed {
    var lastClickAt by remember { mutableLongStateOf(0L) }
    clickable(enabled = enabled) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickAt >= intervalMillis) {
            lastClickAt = now
            onClick()
        }
    }
}

/**
 * Clickable with the theme's ripple when showRipple is true, and without any indication otherwise.
 */
fun Modifier.customClickable(
    showRipple: Boolean,
    onClick: () -> Unit,
): Modifier = composed {
    clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = if (showRipple) LocalIndication.current else null,
        onClick = onClick,
    )
}

/**
 * The app's clickable: the theme's ripple, and repeated clicks within 500 ms run onClick once.
 */
fun Modifier.qandaClickable(
    enabled: Boolean = true,
    onClick: () -> Unit,
): Modifier = clickableSingle(enabled = enabled, onClick = onClick)

/**
 * Appends other only when condition is true; otherwise the chain is left as it is.
 */
fun Modifier.thenIf(condition: Boolean, other: Modifier): Modifier =
    if (condition) this.then(other) else this
