/*
 * Stores false under labelID in the view model's correctPages.
 */
package com.tortario.qanda.reviewnote.note.ui

internal fun ReviewNoteActivity.resetCorrectPage(labelID: Int) = viewModel.correctPages.set(labelID, false)
