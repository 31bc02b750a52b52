package com.tortario.qanda.academy.registration

import android.app.Activity
import android.content.DialogInterface
import com.jakewharton.processphoenix.ProcessPhoenix

/**
 * The registration screen's "restart" button: a student who has just joined an academy becomes an academy user only
 * after the app starts again, so the app restarts (as App's own restart does).
 */
class RestartAppClickListener(private val activity: Activity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        ProcessPhoenix.triggerRebirth(activity)
    }
}
