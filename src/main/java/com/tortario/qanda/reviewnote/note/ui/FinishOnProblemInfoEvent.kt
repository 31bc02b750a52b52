/*
 * Ends the activity when the problem info flow emits.
 */
package com.tortario.qanda.reviewnote.note.ui

internal fun ReviewNoteActivity.finishOnProblemInfoEvent() {
    finish()
}
