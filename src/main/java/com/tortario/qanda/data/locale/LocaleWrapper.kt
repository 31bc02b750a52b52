package com.tortario.qanda.data.locale

import android.content.Context
import android.content.res.Configuration
import com.tortario.qanda.domain.locale.model.AppLocale
import java.util.Locale

/**
 * Applies the app language chosen by the user (the "language" entry of the local store) to
 * contexts, independent of the device language.
 */
object LocaleWrapper {

    /**
     * The stored language tag once it has been read; null while none is known.
     */
    var localeTag: String? = null

    /**
     * Reads the stored language tag and remembers it in [localeTag]. Null when the user has chosen
     * no language yet.
     */
    fun findLocaleTag(context: Context): String? {
        val tag = context.getSharedPreferences("LocalData_student", Context.MODE_PRIVATE)
            .getString("language", null)
            ?.takeIf { it.isNotEmpty() }
        if (tag != null) {
            localeTag = tag
        }
        return tag
    }

    /**
     * The app locale whose language is the device's first language, or null when the app does not
     * serve that language.
     */
    fun getLocale(context: Context): AppLocale? {
        val language = context.resources.configuration.locales[0].language
        return AppLocale.values().firstOrNull { it.languageCode == language }
    }

    /**
     * Returns a context whose resources use the stored language, or [context] itself when no
     * language is stored.
     */
    fun wrap(context: Context): Context {
        val tag = localeTag ?: findLocaleTag(context) ?: return context
        val locale = Locale.forLanguageTag(tag)
        Locale.setDefault(locale)
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        return context.createConfigurationContext(configuration)
    }
}
