/*
 * Shows a dialog with a confirm button handled by AcademyNoteDialogListener.
 */
package com.tortario.qanda.academy.note.ui

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.tortario.qanda.academy.R

class TimerEndDialogAction(
    private val activity: AcademyNoteActivity
) : () -> Unit {
    override fun invoke() {
        // Sprint pointer mode uses its own title, and the message is the same in both modes.
        val titleRes = if (activity.viewModel.isSprintPointer()) {
            R.string.dialog_academy_pointer_third_ask_message
        } else {
            R.string.dialog_academy_note_submit_duration_over_title
        }

        MaterialAlertDialogBuilder(activity).apply {
            setTitle(titleRes)
            setMessage(R.string.dialog_academy_note_submit_duration_over_message)
            setPositiveButton(R.string.confirm, AcademyNoteDialogListener(activity))
            // Back presses and outside taps cannot dismiss the dialog, so it closes only through
            // its single confirm button.
            setCancelable(false)
        }.show()
    }
}
