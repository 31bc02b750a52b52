/*
 * Wraps a popup-state callback as a no-argument action that requests
 * NoteHomePopupState.NoteCreate, the same as ReviewNoteHomeScreen28_1_2_1.
 */
package com.tortario.qanda.reviewnote.home.ui

import com.tortario.qanda.reviewnote.common.model.NoteHomePopupState

internal class ReviewNoteHomeScreen28_2_1(private val onPopupStateChange: (NoteHomePopupState) -> Unit) : () -> Unit {
    override fun invoke() {
        onPopupStateChange(NoteHomePopupState.NoteCreate)
    }
}
