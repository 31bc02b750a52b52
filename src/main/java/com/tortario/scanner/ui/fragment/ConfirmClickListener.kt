package com.tortario.scanner.ui.fragment

import android.content.DialogInterface

class ConfirmClickListener(private val onConfirm: () -> Unit) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        onConfirm()
    }
}
