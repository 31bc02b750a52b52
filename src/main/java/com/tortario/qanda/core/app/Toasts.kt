package com.tortario.qanda.core.app

import android.content.Context
import androidx.annotation.StringRes
import com.tortario.qanda.core.context.toast
import com.tortario.qanda.core.context.toastText

/**
 * Short toasts with the context as the first argument, or text on a context.
 */
fun showToast(context: Context, @StringRes messageId: Int) = context.toast(messageId)

@JvmName("showToastWith")
fun showToast(context: Context, message: CharSequence) = context.toastText(message)

fun Context.showToast(message: CharSequence) = toastText(message)
