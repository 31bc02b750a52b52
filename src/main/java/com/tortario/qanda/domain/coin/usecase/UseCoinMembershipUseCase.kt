/*
 * Holds the AppLocale Boolean properties that the code groups as excluded countries, as a shared
 * constant with no instance state.
 */
package com.tortario.qanda.domain.coin.usecase

import com.tortario.qanda.domain.locale.model.AppLocale
import kotlin.reflect.KProperty1

class UseCoinMembershipUseCase {

    companion object {
        /**
         * Each entry is a property reference, so a caller reads the flag by passing a locale, as
         * in AppLocale::isItaly.get(locale).
         */
        val EXCLUDED_COUNTRIES: List<KProperty1<AppLocale, Boolean>> = listOf(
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
