/*
 * Draws one image of a lazy list by handing items[index] to Coil's singleton-loader async image,
 * with no content description and the modifier from m_2.g. Item and index bits are folded into c
 * the same way as in the page grid.
 */
package com.tortario.qanda.reviewnote.note.ui

import androidx.compose.foundation.layout.m_2
import androidx.compose.runtime.a_2
import androidx.compose.ui.c_2

import coil.compose.SingletonAsyncImageKt

import vq.o_2

internal class PageImageContent(
    private val items: List<String>,
) : o_2<a1.a_2, Int, a_2, Int, Unit> {
    override fun invoke(
        item: a1.a_2,
        index: Int,
        composer: a_2,
        changed: Int,
    ) {
        var c = changed
        if ((c and 14) == 0) {
            c = c or (if (composer.G(item)) 4 else 2)
        }
        if ((c and 112) == 0) {
            c = c or (if (composer.c(index)) 32 else 16)
        }
        // Skip when neither argument changed and the composer allows skipping
        if ((c and 731) == 146 && composer.h()) {
            composer.B()
        } else {
            SingletonAsyncImageKt.a(
                items[index],
                null,
                m_2.g(c_2.a_2.b),
                null,
                null,
                a2.c_2.a_2.a,
                t2.c_2.a_2.c,
                0f,
                null,
                0,
                composer,
                (c and 14) shr 3 and 14 or 1_769_904,
                920,
            )
        }
    }
}
