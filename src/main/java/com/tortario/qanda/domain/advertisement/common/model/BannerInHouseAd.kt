/*
 * Banner variant that carries the request UUID, the ad's AdInfo and a non-null image material.
 */
package com.tortario.qanda.domain.advertisement.common.model

data class BannerInHouseAd(
    val requestUuid: String,
    val adInfo: AdInfo,
    val imageMaterial: ImageMaterial
) : BannerAd()
