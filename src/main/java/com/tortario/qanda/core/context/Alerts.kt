package com.tortario.qanda.core.context

import android.content.Context
import com.tortario.qanda.baseapp.ui.base.BaseActivity

/**
 * Drives the activity's progress dialog from a view-model state event: "show" opens it (not
 * cancelable), any other state closes it. Contexts that are not a BaseActivity are ignored.
 */
fun showProgressController(context: Context, state: String) {
    val activity = context as? BaseActivity ?: return
    if (state == "show") activity.showProgressDialog(false) else activity.dismissProgressDialog()
}
