/*
 * On a theme change, shows a toast with the recreate message and then recreates the activity.
 */
package com.tortario.qanda.schoolexam.drawing.ui

import com.tortario.qanda.core.app.showToast
import com.tortario.qanda.qnote.drawing.ui.QNoteActivity
import com.tortario.qanda.schoolexam.R

internal class ThemeChangeAction(
    private val activity: QNoteActivity
) : () -> Unit {
    override fun invoke() {
        activity.showToast(R.string.qnote_recreate_message)
        activity.recreate()
    }
}
