/*
 * Forwards a preview request directly to the view model's showPreview, with no logic.
 */
package com.tortario.qanda.reviewnote.note.ui

fun ReviewNoteActivity.launchPreview() {
    viewModel.showPreview()
}
