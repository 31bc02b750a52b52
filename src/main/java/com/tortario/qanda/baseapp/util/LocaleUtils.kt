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

/**
 * The number with the grouping of the app's locale (LocalStore.locale, e.g. "ko_KR"): 12345 gives
 * "12,345".
 */
fun Long.toFormattedString(locale: String): String =
    java.text.NumberFormat.getNumberInstance(Locale.forLanguageTag(locale.replace('_', '-')))
        .format(this)
