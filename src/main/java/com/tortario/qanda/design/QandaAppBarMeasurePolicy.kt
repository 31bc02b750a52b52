/*
 * Measures the app bar's children, found by layoutId, and hands the placeables to
 * QandaAppBarMeasureBlock for positioning. Both icon groups are measured first with the incoming
 * constraints minus any minimum width, then the title gets whatever width they leave. The bar
 * takes the full maxWidth and the given height rounded to pixels.
 */
package com.tortario.qanda.design

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.unit.Constraints
import kotlin.math.roundToInt

private class QandaAppBarMeasurePolicy(
    private val height: Float,
    private val padding: Int,
    private val horizontalArrangement: Arrangement.Horizontal,
    private val verticalAlignment: Arrangement.Vertical
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // first throws NoSuchElementException when no child has this layoutId, so the layout using
        // this policy must emit children with all three ids.
        val navigationIconPlaceable = measurables.first {
            it.layoutId == "navigationIcon"
        }.measure(
            constraints.copy(
                minWidth = 0,
            )
        )

        val actionIconsPlaceable = measurables.first {
            it.layoutId == "actionIcons"
        }.measure(
            constraints.copy(
                minWidth = 0,
            )
        )

        // Example: maxWidth 400 with icons 48 and 96 wide leaves 256 for the title; icons wider
        // than the bar leave 0, and an infinite maxWidth is kept as is.
        val maxTitleWidth =
            if (constraints.maxWidth == Constraints.Infinity) {
                constraints.maxWidth
            } else {
                (constraints.maxWidth - navigationIconPlaceable.width - actionIconsPlaceable.width)
                    .coerceAtLeast(0)
            }

        val titlePlaceable =
            measurables
                .first { it.layoutId == "title" }
                .measure(
                    constraints.copy(
                        minWidth = 0,
                        maxWidth = maxTitleWidth,
                    )
                )

        // This local shadows the Float field; 64.5 rounds to 65.
        val height = height.roundToInt()

        return layout(
            width = constraints.maxWidth,
            height = height,
            placementBlock = QandaAppBarMeasureBlock(
                navigationIconPlaceable = navigationIconPlaceable,
                titlePlaceable = titlePlaceable,
                actionIconsPlaceable = actionIconsPlaceable,
                padding = padding,
                verticalAlignment = verticalAlignment,
                horizontalArrangement = horizontalArrangement,
                height = height,
                constraints = constraints,
                measureScope = this
            )
        )
    }
}
