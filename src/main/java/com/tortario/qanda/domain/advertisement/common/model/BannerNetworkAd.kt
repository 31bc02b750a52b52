package com.tortario.qanda.domain.advertisement.common.model

/**
 * A banner served by an outside ad network; the mediation material names the network and its
 * placement.
 */
data class BannerNetworkAd(
    val requestUuid: String,
    val adInfo: AdInfo,
    val mediationMaterial: MediationMaterial
) : BannerAd()
