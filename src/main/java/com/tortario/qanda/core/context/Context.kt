package com.tortario.qanda.core.context

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

/**
 * More toasts beside Toasts.kt: a text on a context, a string resource with the context after it,
 * and the permission notice, which stays up longer.
 */
fun Context.toast(message: CharSequence) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

fun toast(@StringRes messageId: Int, context: Context) = context.toast(messageId)

fun showResourceToast(@StringRes messageId: Int, context: Context) = context.toast(messageId)

/**
 * A notice the user needs time to read (why a permission is needed), so it stays up longer.
 */
fun showPermissionNotice(context: Context, message: CharSequence) {
    Toast.makeText(context, message, Toast.LENGTH_LONG).show()
}

/**
 * Registers an app-internal receiver (not exported to other apps, as Android 14 asks every registration to say).
 */
fun registerBroadcastReceiver(context: Context, receiver: BroadcastReceiver, filter: IntentFilter) {
    ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
}
