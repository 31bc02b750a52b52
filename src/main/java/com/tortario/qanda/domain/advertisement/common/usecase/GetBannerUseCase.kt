package com.tortario.qanda.domain.advertisement.common.usecase

import com.tortario.qanda.domain.advertisement.common.model.AdSupply
import com.tortario.qanda.domain.advertisement.common.model.BannerAd
import com.tortario.qanda.domain.advertisement.common.model.BannerInHouseAd
import com.tortario.qanda.domain.advertisement.common.model.BannerNetworkAd
import com.tortario.qanda.domain.advertisement.common.model.BannerPowerLinkAd
import com.tortario.qanda.domain.advertisement.common.model.MaterialType
import com.tortario.qanda.domain.advertisement.common.model.ScreenName
import com.tortario.qanda.domain.advertisement.common.model.toAdInfo
import com.tortario.qanda.domain.platform.IsTabletUseCase

class GetBannerUseCase(
    private val getAdSupplyUseCase: GetAdSupplyUseCase,
    private val getPowerLinkBanner: GetPowerLinkBannerUseCase,
    private val isTabletUseCase: IsTabletUseCase
) {
    /**
     * Null on tablets, when no supply is passed or fetched, or when the first ad's material is
     * missing or of another type. Only the first ad is used.
     */
    suspend fun getBanner(screenName: ScreenName, adSupply: AdSupply?): BannerAd? {
        // Banners are not shown on tablets
        if (isTabletUseCase.platformRepository.isTablet())
            return null

        // A passed-in supply skips the fetch. Only a null argument triggers a fetch for the
        // screen.
        val supply = adSupply
            ?: getAdSupplyUseCase(screenName) ?: return null
        val ad = supply.ad.firstOrNull() ?: return null
        return when (MaterialType.fromValue(ad.materialType)) {
            MaterialType.MEDIATION -> {
                val mediation = ad.mediationMaterial ?: return null
                // PowerLink ads carry the fetched banner, which is null if that fetch failed.
                // Other networks pass the mediation material through.
                if (mediation.mediation == "NAVER_POWERLINK") {
                    BannerPowerLinkAd(
                        supply.requestUuid,
                        ad.toAdInfo(),
                        getPowerLinkBanner.getPowerLinkBanner(
                            mediation.token,
                            supply.requestUuid
                        )
                    )
                } else {
                    BannerNetworkAd(supply.requestUuid, ad.toAdInfo(), mediation)
                }
            }
            MaterialType.IMAGE ->
                ad.imageMaterial?.let {
                    BannerInHouseAd(supply.requestUuid, ad.toAdInfo(), it)
                }
            else -> null
        }
    }
}
