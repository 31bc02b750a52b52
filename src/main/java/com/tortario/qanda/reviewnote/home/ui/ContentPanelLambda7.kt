/*
 * Function1 of ContentPanel's onPopupStateChange type that ignores the popup state passed in.
 */
package com.tortario.qanda.reviewnote.home.ui

import com.tortario.qanda.reviewnote.common.model.NoteHomePopupState

internal object ContentPanelLambda7 : Function1<NoteHomePopupState, Unit> {
    override fun invoke(p0: NoteHomePopupState) {
    }
}
