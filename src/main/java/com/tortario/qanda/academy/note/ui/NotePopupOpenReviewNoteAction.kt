/*
 * Popup callback that opens the review note screen for the given note through a deep link, then
 * closes the popup.
 */
package com.tortario.qanda.academy.note.ui

import android.widget.PopupWindow
import com.tortario.qanda.baseapp.util.openDeepLink

class NotePopupOpenReviewNoteAction(
    private val activity: AcademyNoteActivity,
    private val window: PopupWindow
) : (String) -> Unit {

    override fun invoke(noteName: String) {
        // The note name goes into the selectedNoteName query parameter.
        activity.openDeepLink("qanda://home/study/reviewnote?selectedNoteName=${noteName}")
        window.dismiss()
    }
}
