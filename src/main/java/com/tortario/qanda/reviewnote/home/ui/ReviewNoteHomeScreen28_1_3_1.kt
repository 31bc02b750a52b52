/*
 * Wraps a popup-state callback as a no-argument action. Each call requests
 * NoteHomePopupState.NotePageCreate, and no other state is checked first.
 */
package com.tortario.qanda.reviewnote.home.ui

import com.tortario.qanda.reviewnote.common.model.NoteHomePopupState

internal class ReviewNoteHomeScreen28_1_3_1(private val onPopupStateChange: (NoteHomePopupState) -> Unit) : () -> Unit {
    override fun invoke() {
        onPopupStateChange(NoteHomePopupState.NotePageCreate)
    }
}
