/*
 * Wraps a popup-state callback as a no-argument action. Each call requests
 * NoteHomePopupState.NoteCreate.
 */
package com.tortario.qanda.reviewnote.home.ui

import com.tortario.qanda.reviewnote.common.model.NoteHomePopupState

internal class ReviewNoteHomeScreen28_1_2_1(private val onPopupStateChange: (NoteHomePopupState) -> Unit) : () -> Unit {
    override fun invoke() {
        onPopupStateChange(NoteHomePopupState.NoteCreate)
    }
}
