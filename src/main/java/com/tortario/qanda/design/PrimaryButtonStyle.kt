/*
 * Gives the filled primary button its colors: the enabled flag picks between the theme primary and
 * gray values, the icon is the white chevron drawable, and the border is null in every state. The
 * interaction source is never read, so pressing changes neither content nor border.
 */
package com.tortario.qanda.design

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter

import app.ui.placeholder.g0_2

import l2.b_2

import pe.f_2

import q0.d_2

import s0.j_2

import u1.r_2

internal object PrimaryButtonStyle : ButtonColorStyle {
    @Composable
    override fun containerColor(enabled: Boolean): g0_2<r_2> {
        return f_2.o1(if (enabled) QandaTheme.colors.primary else QandaTheme.colors.gray200)
    }

    @Composable
    override fun contentColor(enabled: Boolean, interactionSource: j_2): g0_2<r_2> {
        // Enabled content uses r_2.c rather than a QandaTheme color, which fits the white icon.
        return f_2.o1(if (enabled) r_2.c else QandaTheme.colors.gray400)
    }

    @Composable
    override fun icon(): Painter {
        return b_2.a(R.drawable.ic_qanda_28_chevronright_white)
    }

    @Composable
    override fun borderStroke(enabled: Boolean, interactionSource: j_2): g0_2<d_2?> {
        return f_2.o1(null)
    }
}
