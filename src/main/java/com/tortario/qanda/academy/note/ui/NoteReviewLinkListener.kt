/*
 * When a view is clicked, opens the review-note deep link, passing this listener's note name as
 * the selectedNoteName query value.
 */
package com.tortario.qanda.academy.note.ui

import android.view.View
import com.tortario.qanda.baseapp.util.openDeepLink

class NoteReviewLinkListener(
    private val activity: AcademyNoteActivity, private val noteName: String
) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.openDeepLink(
            "qanda://home/study/reviewnote?selectedNoteName=$noteName"
        )
    }
}
