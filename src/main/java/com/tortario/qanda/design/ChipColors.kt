/*
 * Color contract for chips: each accessor takes the enabled flag and returns State, so colors can
 * change across recompositions.
 */
package com.tortario.qanda.design

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

interface ChipColors {
    @Composable
    fun backgroundColor(enabled: Boolean): State<Color>

    @Composable
    fun contentColor(enabled: Boolean): State<Color>

    @Composable
    fun leadingIconContentColor(enabled: Boolean): State<Color>
}
