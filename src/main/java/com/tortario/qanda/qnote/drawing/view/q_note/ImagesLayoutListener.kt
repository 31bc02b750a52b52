/*
 * Defers single-problem setup of a QNote until a layout pass, then runs it once. Added as a
 * layout-change listener, it removes itself on the first callback. It then hands QNote.initCommon
 * a SingleProblemLoader over the given pages and a configuration whose page fling follows enabled.
 */
package com.tortario.qanda.qnote.drawing.view.q_note

import android.view.View
import com.tortario.qanda.academy.note.ui.AcademyNoteActivity
import com.tortario.qanda.domain.schoolexam.model.SingleProblem
import com.tortario.qanda.qnote.DrawingData
import com.tortario.qanda.qnote.drawing.view.q_note.db.model.NoteType
import com.tortario.qanda.qnote.loader.SingleProblemLoader
import com.tortario.qanda.qnote.model.Configuration

class ImagesLayoutListener constructor(
    private val enabled: Boolean,
    private val note: QNote,
    private val pages: List<SingleProblem>,
    private val trackId: String,
    private val data: DrawingData?,
    private val listener: AcademyNoteActivity,
    private val integer: Int?
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removing itself first keeps later layout passes from calling initCommon again and
        // building a second loader.
        view.removeOnLayoutChangeListener(this)
        val configuration = Configuration(
            isPageFling = enabled
        )
        val loader = SingleProblemLoader(note.context, pages, note)
        note.initCommon(
            loader,
            trackId,
            configuration,
            NoteType.SINGLE_PROBLEM,
            data,
            listener,
            integer
        )
    }
}
