package com.tortario.qanda.baseapp.util

import java.util.Locale

fun getLanguageOnlyLocale(): String {
    val locale = Locale.getDefault()
    // Drops region and script, e.g. "ko-KR" gives "ko".
    return Locale.Builder()
        .setLanguage(locale.language)
        .build()
        .toLanguageTag()
}
