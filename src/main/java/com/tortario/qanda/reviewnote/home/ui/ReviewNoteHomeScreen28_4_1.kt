/*
 * Wraps a popup-state callback as a no-argument action. Each call sets the popup state to
 * NoteHomePopupState.None.
 */
package com.tortario.qanda.reviewnote.home.ui

import com.tortario.qanda.reviewnote.common.model.NoteHomePopupState

internal class ReviewNoteHomeScreen28_4_1(private val onPopupStateChange: (NoteHomePopupState) -> Unit) : () -> Unit {
    override fun invoke() {
        onPopupStateChange(NoteHomePopupState.None)
    }
}
