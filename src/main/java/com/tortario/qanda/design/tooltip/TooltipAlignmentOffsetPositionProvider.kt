/*
 * Computes where a tooltip popup is placed. It first aligns the popup against the anchor, then
 * replaces only the x coordinate so the popup stays inside the window around centerPositionX.
 * Every position calculation also reports the arrow's x through the callback, measured from the
 * popup's left edge as centerPositionX minus popup x minus arrowHalfWidth, so the caller can draw
 * the arrow under the center.
 */
package com.tortario.qanda.design.tooltip

import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.center
import androidx.compose.ui.window.PopupPositionProvider

/**
 * [PopupPositionProvider] that places the popup relative to the anchor using [alignment] and
 * [offset], then moves it horizontally around [centerPositionX] so it stays inside the window.
 * The resulting x position of the tooltip arrow is reported through [onArrowPositionX].
 */
internal class TooltipAlignmentOffsetPositionProvider(
    private val alignment: Alignment,
    private val offset: IntOffset,
    private val centerPositionX: Float,
    private val arrowHalfWidth: Float,
    private val onArrowPositionX: (Float) -> Unit
) : PopupPositionProvider {

    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize,
    ): IntOffset {
        // These are the alignment points inside the anchor and inside the popup. Subtracting the
        // popup's point makes the two points coincide.
        val alignment = alignment.align(IntSize.Zero, anchorBounds.size, layoutDirection)
        val alignment2 = this.alignment.align(IntSize.Zero, popupContentSize, layoutDirection)
        // The horizontal offset is negated in right-to-left layouts. The y from this sum is kept
        // in every branch below, and only x is replaced.
        val tooltipPosition = IntOffset(0, 0) +
            anchorBounds.topLeft +
            alignment -
            alignment2 +
            offset.copy(x = offset.x * (if (layoutDirection == LayoutDirection.Ltr) 1 else -1))

        // This is the room on each side of the center, less half the arrow. For a window of 1000,
        // a center of 900 and an arrow half of 10, the left room is 890 and the right room is 90.
        val leftBoundary = centerPositionX - arrowHalfWidth
        val rightBoundary = windowSize.width - centerPositionX - arrowHalfWidth
        val tooltipHalfWidth = popupContentSize.center.x

        return when {
            // The popup fits on both sides, so it is centered on centerPositionX. For example, a
            // window of 1000, a center of 500 and a popup of 200 give x 400 and an arrow at 90.
            tooltipHalfWidth <= leftBoundary && tooltipHalfWidth <= rightBoundary -> {
                val x = centerPositionX.toInt() - tooltipHalfWidth
                onArrowPositionX(tooltipHalfWidth - arrowHalfWidth)
                tooltipPosition.copy(x = x)
            }
            // The popup is nearly as wide as the window, so it is centered in the window while the
            // arrow still follows centerPositionX.
            popupContentSize.width >= windowSize.width - arrowHalfWidth * 2 -> {
                val x = windowSize.center.x - tooltipHalfWidth
                onArrowPositionX(centerPositionX - x - arrowHalfWidth)
                tooltipPosition.copy(x = x)
            }
            // The popup overflows on the right, so it is flush with the right edge. With a window
            // of 1000, a center of 900 and a popup of 400, x is 600 and the arrow is at 290.
            tooltipHalfWidth > rightBoundary -> {
                val x = windowSize.width - popupContentSize.width
                onArrowPositionX(tooltipHalfWidth - rightBoundary + tooltipHalfWidth - arrowHalfWidth * 2)
                tooltipPosition.copy(x = x)
            }
            // The popup overflows on the left, so it is pinned at x 0 and the arrow sits at the
            // center less its half width.
            tooltipHalfWidth > leftBoundary -> {
                onArrowPositionX(leftBoundary)
                tooltipPosition.copy(x = 0)
            }
            else -> {
                onArrowPositionX(centerPositionX)
                tooltipPosition
            }
        }
    }
}
