/*
 * Implements QandaRadioButtonColors by choosing among three stored colors from the selected and
 * enabled flags, exposing the choice as Compose State. Equality and hashing cover exactly those
 * three colors.
 */
package com.tortario.qanda.design

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver

internal class DefaultRadioButtonColors(
    private val selectedColor: Color,
    private val enabledColor: Color,
    private val disabledColor: Color
) : QandaRadioButtonColors {
    @Composable
    override fun selectColor(isSelected: Boolean, isEnabled: Boolean): State<Color> {
        val selected = isSelected
        val enabled = isEnabled
        // Selection is checked first: selected+enabled gives selectedColor, selected+disabled a
        // faded selectedColor, unselected+disabled disabledColor, and unselected+enabled
        // enabledColor.
        val color = when {
            selected && enabled -> selectedColor
            // The faded color is computed per call from the current theme's onPrimary, so it
            // follows theme changes.
            selected && !enabled -> selectedColor
                .copy(alpha = 0.38f)
                .compositeOver(QandaTheme.colors.onPrimary)
            !enabled -> disabledColor
            else -> enabledColor
        }

        // Returns the same State object across recompositions with its value updated, so readers
        // always see the latest color.
        return rememberUpdatedState(color)
    }

    /**
     * Two instances are equal exactly when all three colors match; hashCode combines the same
     * fields so equal instances hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DefaultRadioButtonColors) return false

        if (selectedColor != other.selectedColor) return false
        if (enabledColor != other.enabledColor) return false
        if (disabledColor != other.disabledColor) return false

        return true
    }

    override fun hashCode(): Int {
        var result = selectedColor.hashCode()
        result = 31 * result + enabledColor.hashCode()
        result = 31 * result + disabledColor.hashCode()
        return result
    }
}
