/*
 * Uses the same layout as LargeButtonSizeStyle, but with a shorter 44.dp height and a 6.dp shape;
 * minimum width, padding and text style match it. The values are created once with the object, so
 * every call returns the same instances.
 */
package com.tortario.qanda.design

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import n2.q_2

import t0.y_2

import x0.e_2
import x0.f_2

internal object MediumButtonSizeStyle : ButtonSizeStyle {
    private val buttonShape: e_2 = f_2.a(6.dp)

    private val buttonMinWidth: Dp = 90.dp

    private val buttonHeight: Dp = 44.dp

    private val buttonContentPadding: y_2 = y_2(
        24.dp,
        12.dp,
        24.dp,
        12.dp,
    )

    @Composable
    override fun textStyle(): q_2 = QandaTheme.typography.button

    override fun shape(): e_2 = buttonShape

    override fun minWidth(): Dp = buttonMinWidth

    override fun contentPadding(): y_2 = buttonContentPadding

    override fun height(): Dp = buttonHeight
}
