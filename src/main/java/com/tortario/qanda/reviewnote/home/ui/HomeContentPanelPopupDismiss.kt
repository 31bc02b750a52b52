package com.tortario.qanda.reviewnote.home.ui

import com.tortario.qanda.reviewnote.common.model.NoteHomePopupState

/**
 * Dismiss callback that takes a NoteHomePopupState and does nothing with it.
 */
internal object HomeContentPanelPopupDismiss : (NoteHomePopupState) -> Unit {
    override fun invoke(state: NoteHomePopupState) {}
}
