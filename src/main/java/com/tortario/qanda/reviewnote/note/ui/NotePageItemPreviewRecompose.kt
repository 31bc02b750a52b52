/*
 * Preview block that opens a composer2 group and draws QandaTheme in light mode around
 * previewLambda5. It calls composer2.B() instead only when i is zero and composer2.h() is true.
 * The instance stored on X() carries i, so each rerun feeds i back through g_2.K with bit 0 set.
 */
package com.tortario.qanda.reviewnote.note.ui

import com.tortario.qanda.design.QandaTheme

import androidx.compose.runtime.a_2

import d6.g_2

internal class NotePageItemPreviewRecompose(
    private val changed: Int,
) : (a_2, Int) -> Unit {
    override fun invoke(
        composer: a_2,
        changedFlags: Int,
    ) {
        val i = g_2.K(changed or 1)
        val composer2 = composer.g(-1_424_570_841)
        if (i != 0 || !composer2.h()) {
            QandaTheme(
                darkTheme = false,
                content = `ComposableSingletons$ReviewsNotePreviewScreenKt`.previewLambda5,
                composer = composer2,
                changed = 48,
                defaultsChanged = 1,
            )
        } else {
            composer2.B()
        }
        // Register this block so the preview can recompose itself
        composer2.X()?.d = NotePageItemPreviewRecompose(i)
    }
}
