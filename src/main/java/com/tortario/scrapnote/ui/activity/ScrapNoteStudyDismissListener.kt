/*
 * When the dialog is dismissed, stores false under the "need_show_review_note_hidden_popup" key in
 * the view model's local store, then calls updateHiddenState(true) on the study activity.
 */
package com.tortario.scrapnote.ui.activity

import android.content.DialogInterface

class ScrapNoteStudyDismissListener(val activity: ScrapNoteStudyActivity) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        with(activity) {
            viewModel.run {
                localStore.putBoolean(
                    "need_show_review_note_hidden_popup",
                    false
                )
            }
            updateHiddenState(true)
        }
    }
}
