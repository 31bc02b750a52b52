package com.tortario.search.domain.usecase

import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.data.common.source.local.PermanentLocalStore
import com.tortario.qanda.data.community.source.local.CommunityPreference
import com.tortario.qanda.domain.locale.model.AppLocale
import com.tortario.qanda.domain.locale.usecase.GetAppLocaleUseCase
import javax.inject.Inject

/**
 * Declares no methods; callers reach its three stores directly through the public properties,
 * and the app's current locale through localeManager.
 */
class GetSearchFeaturesUseCase @Inject constructor(
    val localStore: LocalStore,
    val permanentLocalStore: PermanentLocalStore,
    val communityPreference: CommunityPreference,
    private val getAppLocaleUseCase: GetAppLocaleUseCase
) {
    val localeManager: AppLocale get() = getAppLocaleUseCase.getAppLocale()
}
