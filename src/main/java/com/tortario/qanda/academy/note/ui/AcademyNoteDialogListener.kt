package com.tortario.qanda.academy.note.ui

import android.content.DialogInterface
import com.tortario.qanda.baseapp.util.setLiveDataValue

class AcademyNoteDialogListener(private val activity: AcademyNoteActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Leaves exam mode before opening the score result.
        setLiveDataValue(activity.viewModel.isExam, false)
        activity.launchScoreResult(true)
    }
}
