package com.tortario.qanda.baseapp.util

import android.content.Context

import com.tortario.qanda.data.locale.LocaleWrapper

/**
 * Resolves through LocaleWrapper.wrap rather than reading this context's resources directly.
 */
fun Context.loadLocalizedString(stringId: Int): String {
    return LocaleWrapper.wrap(this).getString(stringId)
}
