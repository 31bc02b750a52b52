/*
 * Builds a CheckboxColors from caller colors that default to QandaTheme values, and remembers the
 * result so one instance is reused across recompositions until any of the six inputs changes.
 */
package com.tortario.qanda.design

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver

/**
 * The disabled checked default composites primary at 38% alpha onto onPrimary, so with an opaque
 * onPrimary it yields an opaque faded primary rather than a translucent one.
 */
object CheckboxDefaults {
    /**
     * Creates a [CheckboxColors] from the given colors, falling back to the [QandaTheme] colors.
     *
     * @return [CheckboxColors] with provided default colors.
     */
    @Composable
    fun defaultColors(
        checkedBoxColor: Color = QandaTheme.colors.primary,
        uncheckedBoxColor: Color = Color.Unspecified,
        disabledCheckedBoxColor: Color = QandaTheme.colors.primary.copy(alpha = 0.38f)
            .compositeOver(QandaTheme.colors.onPrimary),
        checkmarkColor: Color =
            QandaTheme.colors.onPrimary,
        checkedBorderColor: Color = QandaTheme.colors.primary,
        uncheckedBorderColor: Color = QandaTheme.colors.outline
    ): CheckboxColors = remember(
        checkedBoxColor,
        uncheckedBoxColor,
        disabledCheckedBoxColor,
        checkmarkColor,
        checkedBorderColor,
        uncheckedBorderColor
    ) {
        // Arguments are positional: checkmarkColor fills both of the first two slots and
        // Color.Unspecified the sixth, so this order must match the constructor's parameter order.
        DefaultCheckboxColors(
            checkmarkColor,
            checkmarkColor,
            checkedBoxColor,
            uncheckedBoxColor,
            disabledCheckedBoxColor,
            Color.Unspecified,
            checkedBorderColor,
            uncheckedBorderColor
        )
    }
}
