package com.tortario.qanda.chat.ui

import android.view.View
import com.tortario.qanda.baseapp.ui.dialog.BasicDialog

/** Click listener which dismisses the given dialog. */
class DialogDismissClickListener (
    val dialog: BasicDialog,
    val type: Int
) : View.OnClickListener {
    /**
     * Dismissal happens no matter which view was clicked.
     */
    override fun onClick(v: View) = dialog.dismiss()
}
