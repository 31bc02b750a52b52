/*
 * Calls the view model's showMore with a fixed true argument; nothing here passes false.
 */
package com.tortario.qanda.reviewnote.note.ui

fun ReviewNoteActivity.launchShowMore() {
    viewModel.showMore(true)
}
