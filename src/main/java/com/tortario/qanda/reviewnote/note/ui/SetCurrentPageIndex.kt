package com.tortario.qanda.reviewnote.note.ui

internal fun ReviewNoteViewModel.setCurrentPageIndex(pageIndex: Int) {
    // Stored as given; the index is not range-checked here.
    _currentPageIndexState.value = pageIndex
}
