/*
 * Which popup is shown. None means no popup, and NoteModify carries the target note's name and
 * color.
 */
package com.tortario.qanda.reviewnote.common.model

sealed class NoteHomePopupState {
    object None : NoteHomePopupState()
    object NoteCreate : NoteHomePopupState()
    object NotePageCreate : NoteHomePopupState()
    data class NoteModify(
        val noteName: String,
        val noteColor: Int,
    ) : NoteHomePopupState()
}
