/*
 * Declares how a radio button's color is resolved from its selected and enabled flags, returned as
 * Compose State.
 */
package com.tortario.qanda.design

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

interface QandaRadioButtonColors {
    @Composable
    fun selectColor(isSelected: Boolean, isEnabled: Boolean): State<Color>
}
