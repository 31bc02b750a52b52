package com.tortario.qanda.academy.mathcoach.ui

import android.app.Activity
import android.content.DialogInterface

/** The math coach page's dialog button that closes the page. */
class ActivityDismissListener(private val activity: Activity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.finish()
    }
}
