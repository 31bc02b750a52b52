/*
 * A use case that returns the current app locale straight from the injected LocaleRepository,
 * adding no logic of its own.
 */
package com.tortario.qanda.domain.locale.usecase

import com.tortario.qanda.domain.locale.model.AppLocale
import com.tortario.qanda.domain.locale.repository.LocaleRepository
import javax.inject.Inject

class GetAppLocaleUseCase @Inject constructor(private val repository: LocaleRepository) {
    fun getAppLocale(): AppLocale = repository.getAppLocale()
}
