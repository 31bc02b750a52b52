/*
 * Popup callback that saves the current page into the named note, using the screen size, then
 * closes the popup.
 */
package com.tortario.qanda.academy.note.ui

import android.widget.PopupWindow
import com.tortario.qanda.baseapp.util.getScreenSize
import com.tortario.qanda.baseapp.util.isLandscape
import com.tortario.qanda.baseapp.util.toDimension

class NotePopupCreateAction(
    private val activity: AcademyNoteActivity,
    private val window: PopupWindow
) : (String) -> Unit {

    override fun invoke(noteName: String) {
        val screenSize = activity.getScreenSize()
        // The axes are swapped in landscape: x=2400, y=1080 gives width 1080 and height 2400.
        val (width, height) =
            if (activity.isLandscape()) screenSize.y to screenSize.x
            else screenSize.x to screenSize.y

        activity.viewModel.saveToNote(width.toDimension(), height.toDimension(), noteName)
        window.dismiss()
    }
}
