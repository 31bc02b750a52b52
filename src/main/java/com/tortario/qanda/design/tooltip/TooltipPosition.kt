/*
 * Eight tooltip placements; values() returns them in this order, which sets the sample column's
 * order.
 */
package com.tortario.qanda.design.tooltip

enum class TooltipPosition {
  TopStart, TopEnd, TopCenter, BottomStart, BottomEnd, BottomCenter, Start, End
}
