package com.tortario.qanda.academy.note.ui

import androidx.compose.runtime.MutableState
import com.tortario.qanda.baseapp.util.getScreenSize
import com.tortario.qanda.baseapp.util.isLandscape
import com.tortario.qanda.baseapp.util.toDimension

/**
 * Confirm handler for the note-creation dialog: starts creating the note and its page, then hides
 * the dialog.
 */
class NoteCreationConfirmHandler(
    private val activity: AcademyNoteActivity,
    private val visibleState: MutableState<Boolean>
) : (String, Int) -> Unit {
    override fun invoke(title: String, imageResId: Int) {
        val screenSize = activity.getScreenSize()
        // Page size is kept in portrait order. In landscape, x=2400 and y=1080 give width 1080 and
        // height 2400.
        val (width, height) =
            if (activity.isLandscape()) screenSize.y to screenSize.x
            else screenSize.x to screenSize.y

        // The view model makes the note (title, the chosen cover colour) and saves the page shown into it.
        activity.viewModel.createNoteAndPage(imageResId, title, width.toDimension(), height.toDimension())
        // Hidden at once, without waiting for the launched block.
        visibleState.value = false
    }
}
