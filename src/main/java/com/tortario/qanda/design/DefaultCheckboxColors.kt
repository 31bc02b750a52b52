package com.tortario.qanda.design

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.state.ToggleableState

/**
 * The colours CheckboxDefaults.defaultColors builds (written from that caller): a checked or
 * indeterminate box takes the checked colours, an unchecked one the unchecked colours, and a
 * disabled one the disabled box colours.
 */
internal class DefaultCheckboxColors(
    private val checkedCheckmarkColor: Color,
    private val uncheckedCheckmarkColor: Color,
    private val checkedBoxColor: Color,
    private val uncheckedBoxColor: Color,
    private val disabledCheckedBoxColor: Color,
    private val disabledUncheckedBoxColor: Color,
    private val checkedBorderColor: Color,
    private val uncheckedBorderColor: Color,
) : CheckboxColors {
    @Composable
    override fun boxColor(enabled: Boolean, state: ToggleableState): State<Color> =
        rememberUpdatedState(
            when {
                state == ToggleableState.Off -> if (enabled) uncheckedBoxColor else disabledUncheckedBoxColor
                else -> if (enabled) checkedBoxColor else disabledCheckedBoxColor
            }
        )

    @Composable
    override fun borderColor(state: ToggleableState): State<Color> =
        rememberUpdatedState(if (state == ToggleableState.Off) uncheckedBorderColor else checkedBorderColor)

    @Composable
    override fun checkmarkColor(enabled: Boolean, state: ToggleableState): State<Color> =
        rememberUpdatedState(if (state == ToggleableState.Off) uncheckedCheckmarkColor else checkedCheckmarkColor)
}
