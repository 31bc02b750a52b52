/*
 * Places the measured navigation icon, title and action icons in a bar of the given height with
 * placeRelative, so positions mirror in right-to-left layouts. Both icon groups are centered
 * vertically, at the start and end edges. The title's x and y are picked from
 * horizontalArrangement and verticalAlignment; arrangements other than Center and End start the
 * title at the larger of QandaAppBarTitleInset and the navigation icon width.
 */
package com.tortario.qanda.design

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import kotlin.Unit
import kotlin.math.max

private class QandaAppBarMeasureBlock(
    private val navigationIconPlaceable: Placeable,
    private val titlePlaceable: Placeable,
    private val height: Int,
    private val constraints: Constraints,
    private val measureScope: MeasureScope,
    private val verticalAlignment: Arrangement.Vertical,
    private val horizontalArrangement: Arrangement.Horizontal,
    private val actionIconsPlaceable: Placeable,
    private val padding: Int
) : Placeable.PlacementScope.() -> Unit {
    override operator fun invoke(placementScope: Placeable.PlacementScope) {
        with(placementScope) {
            // Navigation icon
            navigationIconPlaceable.placeRelative(0, (height - navigationIconPlaceable.height) / 2)

            // Title
            val titleX = when (horizontalArrangement) {
                // Centered on the full width, ignoring the icons: maxWidth 400 and a title 100
                // wide give x 150.
                Arrangement.Center ->
                    (constraints.maxWidth - titlePlaceable.width) / 2
                // Ends just before the action icons: 400 - 100 - 96 = 204.
                Arrangement.End ->
                    constraints.maxWidth - titlePlaceable.width - actionIconsPlaceable.width
                else -> max(
                    with(measureScope) { QandaAppBarTitleInset.roundToPx() },
                    navigationIconPlaceable.width
                )
            }
            val titleY = when (verticalAlignment) {
                Arrangement.Center -> (height - titlePlaceable.height) / 2
                // Sits padding pixels above the bottom edge; any other alignment, Top included,
                // gives y 0.
                Arrangement.Bottom -> height - titlePlaceable.height - padding
                else -> 0
            }

            titlePlaceable.placeRelative(
                x = titleX,
                y = titleY
            )

            // Action icons
            actionIconsPlaceable.placeRelative(
                x = constraints.maxWidth - actionIconsPlaceable.width,
                y = (height - actionIconsPlaceable.height) / 2
            )
        }
    }
}
