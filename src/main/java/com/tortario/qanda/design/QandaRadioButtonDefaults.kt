package com.tortario.qanda.design

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

object QandaRadioButtonDefaults {
    @Composable
    fun defaultColors(

    ): QandaRadioButtonColors {
        val selectColor = QandaTheme.colors.selectedColor
        val disabledColor = QandaTheme.colors.disabledColor
        val unSelectColor = QandaTheme.colors.unselectedColor

        // Keyed on all three theme colors: the same instance is reused across recompositions and
        // is rebuilt only when one of them changes.
        return remember(selectColor, disabledColor, unSelectColor) {
            DefaultRadioButtonColors(
                selectColor = selectColor,
                unSelectColor = unSelectColor,
                disabledColor = disabledColor

            )
        }
    }
}
