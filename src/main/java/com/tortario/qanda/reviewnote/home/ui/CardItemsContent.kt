/*
 * Draws one LazyColumn entry by folding the scope and index checks into flags, then either emits
 * an AsyncImage for items[index] or, when the masked flags equal 146 and h() is true, calls B()
 * instead.
 */
package com.tortario.qanda.reviewnote.home.ui

import a1.a_2
import androidx.compose.foundation.layout.m_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import coil.compose.AsyncImage
import vq.o_2

// Item content for the LazyColumn in CardItem: shows items[index] as an image.
class CardItemsContent(
    private val items: List<String>,
) : o_2<a_2, Int, Composer, Int, Unit> {
    override fun invoke(scope: a_2, index: Int, composer: Composer, changed: Int) {
        var flags = changed
        // Bits are added only when this field of changed is empty; example: changed 0 with
        // G(scope) true gives 4.
        flags = flags or (if ((changed and 14) == 0) (if (composer.G(scope)) 4 else 2) else 0)
        // Continuing the example, changed(index) false adds 16, so flags becomes 20.
        flags = flags or (if ((changed and 112) == 0) (if (composer.changed(index)) 32 else 16) else 0)
        // With changed 0 the masked value is 0, 2, 16 or 18, never 146, so AsyncImage runs.
        if (!((flags and 731) == 146 && composer.h())) {
            // items[index] throws when index is not below items.size; the flag argument is always
            // 0x1b01b0, since (flags and 14) shr 3 is 0 or 1 and masking with 14 clears it.
            AsyncImage(
                items[index],
                null,
                m_2.g(Modifier),
                null,
                null,
                a2.c_2.a_2.a,
                t2.c_2.a_2.c,
                0.0f,
                null,
                0,
                composer,
                (flags and 14) shr 3 and 14 or 0x1b01b0,
                920
            )
        } else {
            composer.B()
        }
    }
}
