/*
 * Shows a long snackbar for a saved note. The pair's first part fills the message, and its second
 * part, the note id, goes to the NoteReviewLinkListener behind the check action.
 */
package com.tortario.qanda.academy.note.ui

import com.google.android.material.snackbar.Snackbar
import com.tortario.qanda.academy.R

internal class SnackbarPairObserver(
    private val activity: AcademyNoteActivity
) : (Pair<String,String>) -> Unit {
    override fun invoke(pair: Pair<String, String>) = with(activity) {
        val (displayName, noteId) = pair
        val message = getString(R.string.review_note_save_message, displayName)
        val snackbar = Snackbar.make(window.decorView, message, Snackbar.LENGTH_LONG)
        snackbar.setAction(
            getString(R.string.common_check),
            NoteReviewLinkListener(
                this,
                noteId
            )
        )
        // Anchoring places the snackbar above snackbarAnchor instead of at the bottom of the
        // window.
        snackbar.anchorView = binding.snackbarAnchor
        snackbar.show()
    }
}
