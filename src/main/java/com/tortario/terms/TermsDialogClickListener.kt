package com.tortario.terms

import android.content.DialogInterface

class TermsDialogClickListener(private val activity: TermsActivity) : DialogInterface.OnClickListener {

    /**
     * Every button, whatever its which value, fires the same confirm handler.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        activity.confirmHandler.a(Unit)
    }
}
