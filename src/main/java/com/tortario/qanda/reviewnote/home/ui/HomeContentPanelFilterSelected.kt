package com.tortario.qanda.reviewnote.home.ui

import filter.NoteFilter

/**
 * Filter callback that accepts a NoteFilter and does nothing with it.
 */
internal object HomeContentPanelFilterSelected : (NoteFilter) -> Unit {
    override fun invoke(filter: NoteFilter) {}
}
