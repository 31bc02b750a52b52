package com.tortario.terms

import android.content.DialogInterface

internal class TermsDialogClickListener(private val activity: TermsActivity) : DialogInterface.OnClickListener {

    /**
     * Every button, whatever its which value, starts the identity check (NICE).
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        activity.resultLauncher.launch(Unit)
    }
}
