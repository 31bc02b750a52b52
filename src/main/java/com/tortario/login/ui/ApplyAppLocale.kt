package com.tortario.login.ui

import com.jakewharton.processphoenix.ProcessPhoenix
import com.tortario.qanda.domain.locale.model.AppLocale

suspend fun applyAppLocale(fragment: LoginFragment, locale: AppLocale) {
    // The locale is persisted before the restart so that the new process reads it.
    fragment.localeRepository.persistLocale(locale)
    // Restart the app process so the new locale is applied everywhere.
    ProcessPhoenix.triggerRebirth(fragment.context)
}
