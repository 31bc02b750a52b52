/*
 * Asks the view model for note pages again by calling getNotePages with no arguments.
 */
package com.tortario.qanda.reviewnote.note.ui

fun ReviewNoteActivity.reloadNotePages() {
    viewModel.getNotePages()
}
