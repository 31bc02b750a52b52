/*
 * Holds a tooltip's offset, alignment and center x. They default to a zero offset, top-center
 * alignment and 0.
 */
package com.tortario.qanda.design.tooltip

import androidx.compose.ui.unit.IntOffset

internal data class TooltipPopupPosition(
    val offset: IntOffset = IntOffset(0, 0),
    val alignment: TooltipAlignment = TooltipAlignment.TopCenter,
    val centerPositionX: Float = 0f,
)
