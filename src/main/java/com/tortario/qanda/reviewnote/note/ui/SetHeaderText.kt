/*
 * Shows the given text in the header text view of the bound layout.
 */
package com.tortario.qanda.reviewnote.note.ui

internal fun ReviewNoteActivity.setHeaderText(text: String) {
    binding.tvHeader.text = text
}
