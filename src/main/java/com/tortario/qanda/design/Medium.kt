/*
 * Same layout as Large with vertical 12, g_2.a(6) text and height 44; minWidth and height are var,
 * shared by every user.
 */
package com.tortario.qanda.design

import n1.g0
import o0.m_2
import o0.n_2
import r0.g_2

object Medium : ButtonStyle {
    override val shape: m_2 = run {
        val horizontalPadding = 24f
        val verticalPadding = 12f

        // Arguments run 24, 12, 24, 12.
        n_2(
            horizontalPadding,
            verticalPadding,
            horizontalPadding,
            verticalPadding,
        )
    }
    override val textStyle: g0 = g_2.a(6)
    override var minWidth: Float = 90f
    override var height: Float = 44f
}
