package com.tortario.qanda.core.context

import android.content.Context
import androidx.annotation.StringRes
import android.widget.Toast
import com.tortario.qanda.baseapp.ui.base.BaseActivity

/**
 * A short message for the user, shown as a toast.
 */
fun Context.showMessage(@StringRes messageId: Int) = toast(messageId)

/**
 * A short message for the user given as text, shown as a toast.
 */
fun Context.showMessage(message: String) = toastText(message)

/**
 * The same as [showMessage] with a string resource.
 */
fun Context.showMessageRes(@StringRes messageId: Int) = toast(messageId)

/**
 * Alerts the user with a long toast rather than a dialog: callers finish the screen right after
 * (BaseMVVMActivity's error path), and a toast outlives the activity.
 */
fun showAlert(@StringRes messageId: Int, context: Context) {
    Toast.makeText(context.applicationContext ?: context, messageId, Toast.LENGTH_LONG).show()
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
