/*
 * Maps a language code string to the first AppLocale whose languageCode equals it, or to null.
 */
package com.tortario.qanda.domain.locale.model

fun String.fromLanguageCode(): AppLocale? =
    AppLocale.values().find { it.languageCode == this }
