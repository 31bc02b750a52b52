package com.tortario.qanda.reviewnote.home.ui

import sort.NoteHomeSort

/**
 * Supplier that returns NoteHomeSort.Default on every call and takes no input.
 */
internal object HomeContentPanelDefaultSort : () -> NoteHomeSort {
    override fun invoke(): NoteHomeSort = NoteHomeSort.Default
}
