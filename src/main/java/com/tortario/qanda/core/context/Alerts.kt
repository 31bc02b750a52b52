package com.tortario.qanda.core.context

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

/**
 * Shows [messageId] as a long toast. A toast is used rather than a dialog because callers finish
 * the screen right after (BaseMVVMActivity's error path), and a toast outlives the activity.
 */
fun showAlert(@StringRes messageId: Int, context: Context) {
    Toast.makeText(context.applicationContext ?: context, messageId, Toast.LENGTH_LONG).show()
}

/**
 * Reports a progress state posted by a view model (BaseViewModelV2.stateEvents); a non-blank state
 * text is shown to the user, a blank one is ignored.
 */
fun showProgressController(context: Context, state: String) {
    if (state.isNotBlank()) Toast.makeText(context, state, Toast.LENGTH_SHORT).show()
}
