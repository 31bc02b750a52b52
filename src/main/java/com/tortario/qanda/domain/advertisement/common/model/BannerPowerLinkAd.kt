package com.tortario.qanda.domain.advertisement.common.model

/**
 * A Naver PowerLink banner; powerLinkBanner is null when fetching it failed.
 */
data class BannerPowerLinkAd(
    val requestUuid: String,
    val adInfo: AdInfo,
    val powerLinkBanner: PowerLinkBanner?
) : BannerAd()
