/*
 * Singleton ButtonStyle holding fixed values; minWidth and height are var, so one write changes
 * them for every user of Large.
 */
package com.tortario.qanda.design

import n1.g0
import o0.m_2
import o0.n_2
import r0.g_2

object Large : ButtonStyle {
    override val shape: m_2 = run {
        val horizontalPadding = 24f
        val verticalPadding = 16f

        // Arguments run 24, 16, 24, 16.
        n_2(
            horizontalPadding,
            verticalPadding,
            horizontalPadding,
            verticalPadding,
        )
    }
    override val textStyle: g0 = g_2.a(8)
    override var minWidth: Float = 90f
    override var height: Float = 52f
}
