/*
 * Serializable wrapper holding a nullable list of PowerLinkBannerDto entries named ads.
 */
package com.tortario.qanda.data.model.advertisement

import kotlinx.serialization.Serializable

@Serializable
data class PowerLinkAds(
    val ads: List<PowerLinkBannerDto>?
)
