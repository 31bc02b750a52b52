package com.tortario.timer.presentation.subscreens.study_room

import android.content.DialogInterface
import com.tortario.qanda.core.coroutines.launchCoroutine
import r5.x_2

class PauseDialogDismissListener(
    private val fragment: StudyRoomFragment
) : DialogInterface.OnClickListener {
    /**
     * The view model is updated before the dialog closes, and the dialog is closed here for every
     * button.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        fragment.studyRoomViewModel.apply {
            hidePauseDialog(false)
            x_2.a(this).launchCoroutine(block = { dismissPauseDialog() })
        }
        dialog.dismiss()
    }
}
