package com.tortario.qanda.core.context

import android.content.Context
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import com.tortario.qanda.baseapp.ui.base.BaseActivity

/**
 * A short message for the user, shown as a toast.
 */
fun Context.showMessage(@StringRes messageId: Int) = toast(messageId)

/**
 * An alert with the message and an OK button that only closes it.
 */
fun showAlert(@StringRes messageId: Int, context: Context) {
    AlertDialog.Builder(context)
        .setMessage(messageId)
        .setPositiveButton(android.R.string.ok, null)
        .show()
}

/**
 * Drives the screen's progress dialog from a view model's state event: a non-blank state shows
 * it, a blank one closes it.
 */
fun showProgressController(activity: BaseActivity, state: String) {
    if (state.isBlank()) {
        activity.dismissProgressDialog()
    } else {
        activity.showProgressDialog(false)
    }
}
