/*
 * Sets the contract a button color style fills in, with every member composable: container and
 * content values keyed on the enabled flag, an icon painter, and a border, each returned wrapped
 * in g0_2.
 */
package com.tortario.qanda.design

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter

import app.ui.placeholder.g0_2

import q0.d_2

import s0.j_2

import u1.r_2

internal interface ButtonColorStyle {
    @Composable
    fun containerColor(enabled: Boolean): g0_2<r_2>

    @Composable
    fun contentColor(enabled: Boolean, interactionSource: j_2): g0_2<r_2>

    @Composable
    fun icon(): Painter

    /**
     * The nullable type lets a style return null here, as PrimaryButtonStyle does.
     */
    @Composable
    fun borderStroke(enabled: Boolean, interactionSource: j_2): g0_2<d_2?>
}
