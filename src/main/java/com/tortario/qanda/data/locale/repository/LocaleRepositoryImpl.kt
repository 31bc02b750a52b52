package com.tortario.qanda.data.locale.repository

import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.domain.locale.model.AppLocale
import com.tortario.qanda.domain.locale.repository.LocaleRepository
import javax.inject.Inject

/**
 * The app locale lives in the local store: "locale" holds its code (e.g. ko_KR) and "language"
 * the language tag LocaleWrapper applies to every context.
 */
class LocaleRepositoryImpl @Inject constructor(
    private val localStore: LocalStore
) : LocaleRepository {

    /**
     * Null while the user has chosen no locale, or when the stored code names none the app serves.
     */
    override fun getStoredLocale(): AppLocale? =
        localStore.getString("locale", null)?.let { code ->
            AppLocale.values().firstOrNull { it.locale == code }
        }

    /**
     * Korean when nothing is stored, the same default LocalStore.locale uses.
     */
    override fun getAppLocale(): AppLocale = getStoredLocale() ?: AppLocale.KOREAN

    override suspend fun setAppLocale(locale: AppLocale) {
        localStore.putString("locale", locale.locale)
    }

    /**
     * Both values are committed before this returns, since callers restart the app right after.
     */
    override suspend fun persistLocale(locale: AppLocale) {
        localStore.putString("locale", locale.locale)
        localStore.putString("language", locale.languageCode)
    }
}
