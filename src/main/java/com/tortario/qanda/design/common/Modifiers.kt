/*
 * Adds a clickable modifier that handles taps without any ripple or press indication, and can be
 * switched off through enabled.
 */
package com.tortario.qanda.design.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.NoInspectorInfo

fun Modifier.noRippleClickable(enabled: Boolean = true, onClick: () -> Unit): Modifier =
    composed(inspectorInfo = NoInspectorInfo) {
        // Remembered so the same interaction source survives recomposition instead of being
        // recreated each time the modifier composes.
        val interactionSource = remember { MutableInteractionSource() }
        clickable(
            interactionSource = interactionSource,
            indication = null,
            enabled = enabled,
            onClick = { onClick() },
        )
    }
