package com.tortario.qanda.core.context

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

/**
 * Short toasts on a context; the message may come first, with the context after it.
 */
fun Context.toast(@StringRes messageId: Int) {
    Toast.makeText(this, messageId, Toast.LENGTH_SHORT).show()
}

fun Context.toastText(message: CharSequence) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

fun Context.showToast(@StringRes messageId: Int) = toast(messageId)

fun Context.showToast(message: CharSequence) = toastText(message)

fun showToast(@StringRes messageId: Int, context: Context) = context.toast(messageId)

@JvmName("showToastWith")
fun showToast(context: Context, message: CharSequence) = context.toastText(message)

/** An error's message (e.g. no network), the message first. */
fun showErrorToast(@StringRes messageId: Int, context: Context) = context.toast(messageId)
