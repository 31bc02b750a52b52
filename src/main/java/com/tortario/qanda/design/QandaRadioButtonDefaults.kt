/*
 * Builds the default radio button colors from the current QandaTheme palette, using its primary,
 * disabled and outline colors.
 */
package com.tortario.qanda.design

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

object QandaRadioButtonDefaults {
    @Composable
    fun defaultColors(

    ): QandaRadioButtonColors {
        val selectColor = QandaTheme.colors.primary
        val disabledColor = QandaTheme.colors.disabled
        val unSelectColor = QandaTheme.colors.outline

        // Keyed on all three theme colors, so recompositions reuse one instance until any of them
        // changes.
        return remember(selectColor, disabledColor, unSelectColor) {
            DefaultRadioButtonColors(
                selectedColor = selectColor,
                enabledColor = unSelectColor,
                disabledColor = disabledColor

            )
        }
    }
}
