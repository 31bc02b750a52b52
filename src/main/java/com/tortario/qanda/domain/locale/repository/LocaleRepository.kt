/*
 * Locale access: a nullable stored locale, a non-null current locale, and suspending setters.
 */
package com.tortario.qanda.domain.locale.repository

import com.tortario.qanda.domain.locale.model.AppLocale

interface LocaleRepository {
    fun getStoredLocale(): AppLocale?
    fun getAppLocale(): AppLocale
    suspend fun setAppLocale(locale: AppLocale)
    suspend fun persistLocale(locale: AppLocale)
}
