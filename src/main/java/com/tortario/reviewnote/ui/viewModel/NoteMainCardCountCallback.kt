/*
 * Receives the card count loaded by the repository and publishes it to the main view model's
 * cardCount_ LiveData.
 */
package com.tortario.reviewnote.ui.viewModel

import com.tortario.qanda.domain.reviewNote.repository.ReviewNoteRepository

class NoteMainCardCountCallback(private val model: NoteMainViewModel) : ReviewNoteRepository.CardCountCallback {
    override fun onCountLoaded(count: Int) {
        model.cardCount_.value = count
    }
}
