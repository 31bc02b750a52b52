package com.tortario.qanda.academy.note.ui

import android.content.DialogInterface

class AcademyNoteDialogListener(private val activity: AcademyNoteActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // The submission stopped the exam timer (AcademyNoteViewModel.submit) before this dialog.
        activity.launchScoreResult(true)
    }
}
