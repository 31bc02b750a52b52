/*
 * When the popup is dismissed, calls showMore(false) on the activity's view model, which is read
 * from the activity on every dismissal.
 */
package com.tortario.qanda.reviewnote.note.ui

import android.widget.PopupWindow

class ReviewNoteDismissListener(
    private val activity: ReviewNoteActivity,
) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        viewModel.showMore(false)
    }

    private val viewModel get() = activity.viewModel
}
