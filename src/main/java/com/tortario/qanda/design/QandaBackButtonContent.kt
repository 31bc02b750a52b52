/*
 * Wraps the back button content. It skips when permitted and otherwise calls the content with the
 * flags masked to 0xe; for example, 0x1f gives 0xe.
 */
package com.tortario.qanda.design

import androidx.compose.runtime.Composer

internal class QandaBackButtonContent(
    val content: (Composer, Int) -> Unit,
    val flags: Int,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0x0000000b) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            content(composer, flags and 0x0000000e)
        }
    }
}
