package com.tortario.qanda.core.context

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes
import com.tortario.qanda.baseapp.ui.base.BaseActivity

/**
 * Alerts the user with a string resource. It is a toast, so it stays on screen when the caller
 * finishes right after, as BaseMVVMActivity does on an error.
 */
fun showAlert(@StringRes messageId: Int, context: Context) {
    Toast.makeText(context, messageId, Toast.LENGTH_SHORT).show()
}

/**
 * Drives the activity's progress dialog from a view-model state event: "show" opens it (not
 * cancelable), any other state closes it. Contexts that are not a BaseActivity are ignored.
 */
fun showProgressController(context: Context, state: String) {
    val activity = context as? BaseActivity ?: return
    if (state == "show") activity.showProgressDialog(false) else activity.dismissProgressDialog()
}
