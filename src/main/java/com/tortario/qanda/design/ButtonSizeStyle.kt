/*
 * Sealed, so implementers must sit in this module and package; only textStyle is composable, since
 * the styles read it from QandaTheme.
 */
package com.tortario.qanda.design

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

import n2.q_2

import t0.y_2

import x0.e_2

internal sealed interface ButtonSizeStyle {
    @Composable
    fun textStyle(): q_2
    fun shape(): e_2
    fun minWidth(): Dp
    fun contentPadding(): y_2
    fun height(): Dp
}
