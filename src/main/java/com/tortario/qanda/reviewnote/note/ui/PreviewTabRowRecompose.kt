/*
 * Replays PreviewTabRow with the stored index and content, passing changed through g_2.K after
 * setting bit 0; the incoming changedFlags is not used.
 */
package com.tortario.qanda.reviewnote.note.ui

import androidx.compose.runtime.a_2

import d6.g_2

internal class PreviewTabRowRecompose(
    private val index: Int,
    private val changed: Int,
    private val content: (a_2, Int) -> Unit,
) : (a_2, Int) -> Unit {
    override fun invoke(
        composer: a_2,
        changedFlags: Int,
    ) {
        PreviewTabRow(
            index = index,
            changed = g_2.K(changed or 1),
            composer = composer,
            content = content,
        )
    }
}
