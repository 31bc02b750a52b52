/*
 * Fetches the supplies for every preloaded ad's screen in one repository call.
 */
package com.tortario.qanda.domain.advertisement.common.usecase

import com.tortario.qanda.domain.advertisement.common.model.AdSupply
import com.tortario.qanda.domain.advertisement.common.repository.AdRepository
import javax.inject.Inject

class GetAdsUseCase @Inject constructor(
    private val adRepository: AdRepository
) {

    suspend operator fun invoke(
        preloadAds: List<PreloadAd>
    ): List<AdSupply> {
        // A null supplier yields an empty list, and the supplies are not filtered by screen here.
        return adRepository.fetchAdSupplierForScreens(
            preloadAds.map { it.screenName }
        )?.supplies.orEmpty()
    }
}
