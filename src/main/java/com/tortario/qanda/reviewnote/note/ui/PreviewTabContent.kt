/*
 * Runs content unless changedFlags masked by 11 equals 2 and composer.h() is true, in which case
 * it calls composer.B(). Content receives changed shr 3 and 14, so changed = 48 passes 6.
 */
package com.tortario.qanda.reviewnote.note.ui

import androidx.compose.runtime.a_2

internal class PreviewTabContent(
    private val content: (a_2, Int) -> Unit,
    private val changed: Int,
) : (a_2, Int) -> Unit {
    override fun invoke(
        composer: a_2,
        changedFlags: Int,
    ) {
        if ((changedFlags and 11) != 2 || !composer.h()) {
            content.invoke(composer, changed shr 3 and 14)
        } else {
            composer.B()
        }
    }
}
