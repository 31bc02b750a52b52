/*
 * Sealed set of one-off events that the note screen reacts to. Because the class is sealed, a
 * `when` over it can cover every case without an else branch, and each case carries only the data
 * its reaction needs.
 */
package com.tortario.qanda.academy.note.ui

import com.tortario.qanda.academy.model.NoteTooltip
import com.tortario.qanda.domain.reviewnote.model.Note
import com.tortario.qanda.qnote.drawing.model.TrackHeaderPageItem

sealed class AcademyUiEvent {
    data class Toast(val stringRes: Int) : AcademyUiEvent()

    data class PagePopup(val items: List<TrackHeaderPageItem>) : AcademyUiEvent()

    data class Jump(val pageIndex: Int) : AcademyUiEvent()

    data class ToolTip(val type: NoteTooltip) : AcademyUiEvent()

    object Finish : AcademyUiEvent()

    object NeedSummary : AcademyUiEvent()

    data class ShowNoteList(val notes: List<Note>, val included: Boolean) : AcademyUiEvent()
}
