/*
 * Gives the outlined primary button its colors: a white container in every state, primary or
 * gray400 content, the blue chevron icon, and a border with 1.dp whose color follows the enabled
 * and press state.
 */
package com.tortario.qanda.design

import androidx.compose.foundation.interaction.c_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

import app.ui.placeholder.g0_2

import l2.b_2

import pe.f_2

import q0.d_2

import s0.j_2

import u1.r_2

internal object PrimaryOutlinedButtonStyle : ButtonColorStyle {
    @Composable
    override fun containerColor(enabled: Boolean): g0_2<r_2> {
        // The enabled flag is ignored here, so a disabled button keeps the white container.
        return f_2.o1(QandaTheme.colors.white)
    }

    @Composable
    override fun contentColor(enabled: Boolean, interactionSource: j_2): g0_2<r_2> {
        return f_2.o1(if (enabled) QandaTheme.colors.primary else QandaTheme.colors.gray400)
    }

    @Composable
    override fun icon(): Painter {
        return b_2.a(R.drawable.ic_qanda_28_chevronright_blue)
    }

    @Composable
    override fun borderStroke(enabled: Boolean, interactionSource: j_2): g0_2<d_2?> {
        // Derives the press state from the interaction source; its value picks the border branch
        // below.
        val isPress = c_2.a(interactionSource)
        return f_2.o1(
            when {
                enabled && isPress.value -> u6.a_2.i(waveTap, 1.dp)
                enabled -> u6.a_2.i(QandaTheme.colors.primary, 1.dp)
                else -> u6.a_2.i(QandaTheme.colors.gray300, 1.dp)
            }
        )
    }
}
