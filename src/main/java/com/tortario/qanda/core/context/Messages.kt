package com.tortario.qanda.core.context

import android.content.Context
import androidx.annotation.StringRes

/**
 * A short message for the user, shown as a toast.
 */
fun Context.showMessage(@StringRes messageId: Int) = toast(messageId)
