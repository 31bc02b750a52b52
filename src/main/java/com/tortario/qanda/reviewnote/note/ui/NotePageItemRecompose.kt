/*
 * Replays a NotePageItem call with the stored page, selected flag, onClick and defaults. The
 * incoming changedFlags is ignored. The stored changed value is passed through g_2.K after setting
 * bit 0, so changed = 6 enters it as 7.
 */
package com.tortario.qanda.reviewnote.note.ui

import com.tortario.qanda.reviewnote.common.model.NotePreviewPageModel

import androidx.compose.runtime.a_2

import d6.g_2

internal class NotePageItemRecompose(
    private val page: NotePreviewPageModel,
    private val selected: Boolean,
    private val onClick: () -> Unit,
    private val changed: Int,
    private val default: Int,
) : (a_2, Int) -> Unit {
    override fun invoke(
        composer: a_2,
        changedFlags: Int,
    ) {
        NotePageItem(
            page = page,
            selected = selected,
            onClick = onClick,
            composer = composer,
            changed = g_2.K(changed or 1),
            defaultsChanged = default,
        )
    }
}
