package com.tortario.scanner.ui.fragment

import android.content.DialogInterface

class FinishClickListener(private val fragment: Step1or2Fragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        fragment.requireActivity().finish()
    }
}
