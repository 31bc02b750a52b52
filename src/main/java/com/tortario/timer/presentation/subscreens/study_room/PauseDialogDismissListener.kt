/*
 * Handles a click on the pause dialog by calling hidePauseDialog(false) on the fragment's study
 * room view model, then running dismissPauseDialog in a coroutine on viewModelScope, then closing
 * the dialog.
 */
package com.tortario.timer.presentation.subscreens.study_room

import android.content.DialogInterface
import com.tortario.qanda.core.coroutines.launchCoroutine
import androidx.lifecycle.viewModelScope

class PauseDialogDismissListener(
    private val fragment: StudyRoomFragment
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        fragment.studyRoomViewModel.apply {
            hidePauseDialog(false)
            viewModelScope.launchCoroutine(block = { dismissPauseDialog() })
        }
        dialog.dismiss()
    }
}
