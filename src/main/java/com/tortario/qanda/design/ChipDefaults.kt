/*
 * Default chip colors derived from the current MaterialTheme. Container colors are composited over
 * surface, so they come out opaque.
 */
package com.tortario.qanda.design

import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver

object ChipDefaults {
    /**
     * copy replaces alpha rather than multiplying it. The selected leading icon therefore has
     * alpha 0.54, not 0.87 × 0.54. The unselected variants set alpha to ContentAlpha.disabled
     * times the selected factor.
     */
    @Composable
    fun chipColors(
        selectedContainerColor: Color = MaterialTheme.colors.onSurface.copy(alpha = 0.12f)
            .compositeOver(MaterialTheme.colors.surface),
        selectedContentColor: Color = MaterialTheme.colors.onSurface.copy(alpha = 0.87f),
        selectedLeadingIconColor: Color = selectedContentColor.copy(alpha = 0.54f),
        unselectedContainerColor: Color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.disabled * 0.12f)
            .compositeOver(MaterialTheme.colors.surface),
        unselectedContentColor: Color = selectedContentColor.copy(alpha = ContentAlpha.disabled * 0.87f),
        unselectedLeadingIconColor: Color = selectedLeadingIconColor.copy(alpha = ContentAlpha.disabled * 0.54f),
    ): ChipColors {
        // The leading-icon colors are passed into DefaultChipColors' border parameters.
        return DefaultChipColors(
            selectedContainerColor = selectedContainerColor,
            selectedContentColor = selectedContentColor,
            selectedBorderColor = selectedLeadingIconColor,
            unselectedContainerColor = unselectedContainerColor,
            unselectedContentColor = unselectedContentColor,
            unselectedBorderColor = unselectedLeadingIconColor
        )
    }
}
