/*
 * Wraps TestConfirmDialogBody in QandaTheme, passing false as the first argument and the body
 * through a_2.b along with the composer and a fixed key.
 */
package com.tortario.qanda.academy.home.ui

import androidx.compose.runtime.Composer
import com.tortario.qanda.design.QandaTheme
import w1.a_2

internal class TestConfirmDialogHost(
    private val testId: Long,
    private val onConfirm: () -> Unit
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Uses the same skip check as the body: masked flags equal to 0b0010 plus a skipping
        // composer skip the theme call.
        if ((changed and 0b1011) == 0b0010 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            QandaTheme(
                false,
                a_2.b(
                    composer,
                    -100641692,
                    TestConfirmDialogBody(testId, onConfirm)
                ),
                composer,
                48,
                1
            )
        }
    }
}
