package com.tortario.qanda.design

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.state.ToggleableState

/**
 * Colors come back as State so readers recompose on change. The border color depends on state
 * alone, never on enabled.
 */
interface CheckboxColors {
    /**
     * Represents the color used for the box, depending on [enabled] and [state].
     *
     * @param enabled whether the component is enabled or disabled
     * @param state the checkbox state represented by the component
     */
    @Composable
    fun boxColor(enabled: Boolean, state: ToggleableState): State<Color>

    /**
     * Represents the color used for the border, depending on [state].
     *
     * @param state the checkbox state represented by the component
     */
    @Composable
    fun borderColor(state: ToggleableState): State<Color>

    /**
     * Represents the color used for the checkmark, depending on [enabled] and [state].
     *
     * @param enabled whether the component is enabled or disabled
     * @param state the checkbox state represented by the component
     */
    @Composable
    fun checkmarkColor(enabled: Boolean, state: ToggleableState): State<Color>
}
