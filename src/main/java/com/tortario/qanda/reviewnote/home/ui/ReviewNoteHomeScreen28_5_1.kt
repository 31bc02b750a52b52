/*
 * Wraps a popup-state callback as a no-argument action that sets the popup state back to
 * NoteHomePopupState.None on every call.
 */
package com.tortario.qanda.reviewnote.home.ui

import com.tortario.qanda.reviewnote.common.model.NoteHomePopupState

internal class ReviewNoteHomeScreen28_5_1(private val onPopupStateChange: (NoteHomePopupState) -> Unit) : () -> Unit {
    override fun invoke() {
        onPopupStateChange(NoteHomePopupState.None)
    }
}
