package com.tortario.qanda.qnote.drawing.view.q_note

/**
 * pageIndex is passed to dataManager as given.
 */
internal suspend fun QNoteViewModel.removePage1(pageIndex: Int) {
    dataManager.removePage(pageIndex)
}
