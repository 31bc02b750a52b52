/*
 * Builds a composable lambda that stacks a Tooltip for each TooltipPosition in a column, using the
 * position's own name as its message.
 */
package com.tortario.qanda.design.tooltip

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ComposableSingletons {
    object TooltipKt {
        // Shows one tooltip for every position, separated by spacers
        val tooltipContent = @Composable {
            Column {
                TooltipPosition.values().forEach {
                    Tooltip(
                        message = it.toString(),
                        position = it
                    )
                    // The spacer follows every tooltip, the last one included, so the column ends
                    // with 20 dp of empty space.
                    Spacer(modifier = Modifier.height(20.dp))
                }
            }
        }
    }
}
