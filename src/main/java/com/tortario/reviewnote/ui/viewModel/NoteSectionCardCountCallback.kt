/*
 * Meets the card count callback contract but ignores every count it is given.
 */
package com.tortario.reviewnote.ui.viewModel

import com.tortario.qanda.domain.reviewNote.repository.ReviewNoteRepository

class NoteSectionCardCountCallback : ReviewNoteRepository.CardCountCallback {
    override fun onCountLoaded(count: Int) { }
}
