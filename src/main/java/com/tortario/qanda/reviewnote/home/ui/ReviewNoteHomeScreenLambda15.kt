/*
 * Function1 taking a NoteHomePopupState that ignores it and does nothing.
 */
package com.tortario.qanda.reviewnote.home.ui

import com.tortario.qanda.reviewnote.common.model.NoteHomePopupState

internal object ReviewNoteHomeScreenLambda15 : Function1<NoteHomePopupState, Unit> {
    override fun invoke(p0: NoteHomePopupState) {
    }
}
