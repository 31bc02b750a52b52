package com.tortario.qanda.baseapp.util

import android.content.Context

import com.tortario.qanda.data.locale.localeWrapper

/**
 * Resolves through localeWrapper() rather than reading this context's resources directly.
 */
fun Context.loadLocalizedString(stringId: Int): String {
    return this.localeWrapper().getString(stringId)
}
