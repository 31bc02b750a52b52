package com.tortario.qanda.baseapp.ui.tooltip

import android.content.Context
import android.view.ContextThemeWrapper
import com.tortario.qanda.baseapp.R

/**
 * The context to inflate tooltip and banner views with: this context when it already carries a
 * theme (an activity or a theme wrapper), otherwise this context wrapped in the app theme, so
 * theme attributes resolve even from the application context.
 */
fun Context.getToolTipContext(): Context =
    if (this is ContextThemeWrapper || this is androidx.appcompat.view.ContextThemeWrapper) {
        this
    } else {
        ContextThemeWrapper(this, R.style.Theme_Qanda)
    }
