/*
 * Decides whether the default camera should be used by reading the current locale through the
 * injected use case's repository. That locale is checked against a fixed list of Boolean locale
 * properties, and the answer is false if any of them is true.
 */
package com.tortario.qanda.domain.locale.usecase

import com.tortario.qanda.domain.locale.model.AppLocale
import kotlin.reflect.KProperty1

/**
 * 디폴트 카메라 사용 여부
 */
class UseDefaultCameraUseCase(
    private val localeUseCase: GetAppLocaleUseCase,
){

    fun shouldUseDefaultCamera(): Boolean {
        return useDefaultCamera(localeUseCase.localeRepository.getLocale())
    }

    private fun useDefaultCamera(locale: AppLocale): Boolean {
        // An empty list returns true, the same result that all would give for an empty list.
        if (excludedCountries.isEmpty()) {
            return true
        }
        // True only when every listed property is false; for example, a locale with isItaly true
        // makes this false.
        return excludedCountries.all { excludedCountry ->
            // 디폴트 카메라를 사용하면 안되는 국가일경우 획득한 locale이 excluded국가와 일치할경우 false 반환함.
            !excludedCountry.get(locale)
        }
    }

    companion object {
        /**
         * These property references are read with KProperty1.get, so excluding another country
         * means adding one AppLocale Boolean property here.
         */
        private val excludedCountries = listOf<KProperty1<AppLocale, Boolean>>(
            AppLocale::isMalaysian,
            AppLocale::isTaiwan,
            AppLocale::isItaly,
            AppLocale::isFrance,
            AppLocale::isGermany,
            AppLocale::isRussia,
            AppLocale::isTurkey
        )
    }
}
